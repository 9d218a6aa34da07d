/*
 * Shows one movie's details. onCreate reads the "movieId" extra and fetches that movie with
 * MovieTask. When the callback delivers it, the movie is appended to the movies list that feeds
 * DetailMovieAdapter, and ImgToFile downloads the poster through Glide into posterShare. The share
 * menu item opens a bottom sheet whose entries either send the first movie's text to a chat app or
 * post a link through ShareDialog; that dialog's results return via callbackManager in
 * onActivityResult. onShareClick instead builds a system chooser from per-app send intents.
 */
package com.fenrirel.admin.iptvapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.MovieResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.MovieTask;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.ConvertToPixel;
import com.nightonke.boommenu.BoomMenuButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DetailActivity extends BaseActivity {
    private final String TAG = "DetailMovie";
    /**
     * Set on the main thread by ImgToFile.onPostExecute to the downloaded poster file; it stays
     * null until then, or if the download failed.
     */
    public File posterShare;
    /**
     * Cast mini controller view looked up in onCreate; its visibility decides whether
     * updateRecyclerView pads the list.
     */
    View miniController;
    private Toolbar toolbar;
    private String category;
    private TextView title, desc;
    public ImageView poster, bg;
    private String activity = null;
    private String movieId;
    /**
     * The same list instance is handed to adapterData; it is filled by the MovieTask callback, and
     * the share handlers read index 0.
     */
    ArrayList<Movie> movies;
    RecyclerView rv_content;
    DetailMovieAdapter adapterData;
    BoomMenuButton bmb;
    protected BottomSheetLayout bottomSheetLayout;
    private ShareDialog shareDialog;
    /**
     * Carries Facebook share dialog results to the callback registered in onCreate; it is fed from
     * onActivityResult.
     */
    CallbackManager callbackManager;

    /**
     * When the mini controller is visible, gives rv_content a bottom margin of 50 converted to
     * pixels, so the last rows are not covered; when it is hidden nothing changes, so an earlier
     * margin remains.
     */
    public void updateRecyclerView() {
        Log.d(TAG, "Call update Rv");
        if (miniController.getVisibility() == View.VISIBLE) {
            Log.d(TAG, "minicontroller visible");
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rv_content.getLayoutParams();
            // Only the bottom margin is non-zero; left, top and right are set to 0.
            mlp.setMargins(0,0,0,new ConvertToPixel().setSize(50, getApplicationContext()));
            rv_content.setLayoutParams(mlp);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume so the margin matches the mini controller's visibility each
        // time the screen returns to the foreground.
        updateRecyclerView();
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        setContentView(R.layout.activity_detail);
        bottomSheetLayout = findViewById(R.id.bottomsheet);
        bottomSheetLayout.setPeekOnDismiss(true);
        miniController = findViewById(R.id.castMiniController);
        rv_content = findViewById(R.id.recycler_view_detail);

        // Results of shareDialog.show from the menu sheet reach this callback only because
        // onActivityResult forwards them; each outcome is just logged.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.i(TAG,"onSuccess");
            }

            @Override
            public void onCancel() {
                Log.i(TAG,"onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Log.i(TAG,e.getMessage());
            }
        });

        // Precondition: the activity must be started with a "movieId" extra, as the related-movie
        // click in DetailMovieAdapter does, otherwise getExtras() has nothing to read.
        movieId = getIntent().getExtras().getString("movieId");

        // Default font for views inflated through the Calligraphy-wrapped context set up in
        // attachBaseContext.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // Setting DISPLAY_SHOW_CUSTOM alone clears the other display flags, leaving only the
        // custom tool_bar_title view in the action bar.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar_title);

        ImageView back = toolbar.findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        movies = new ArrayList<>();
        // Same view as rv_content, looked up again.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_detail);
        recyclerView.setHasFixedSize(true);
        // The adapter starts with the still-empty list; rows appear once the MovieTask callback
        // adds the movie.
        adapterData = new DetailMovieAdapter(this, movies);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterData);

        // Runs asynchronously. processFinish adds the fetched movie, refreshes the adapter, and
        // only then starts the poster download, so ImgToFile always receives a loaded movie.
        new MovieTask(this, movieId, new MovieResponse() {
            @Override
            public void processFinish(Movie output) {
                Log.i("Movie", String.valueOf(output.getMovieFree()));
                DetailActivity.this.movies.add(output);
                // setData gets back the same list instance, so its effect is the
                // notifyDataSetChanged that redraws the rows.
                DetailActivity.this.adapterData.setData(DetailActivity.this.movies);
                new ImgToFile(output).execute();
            }
        }).execute();
    }

    /**
     * Downloads the poster into Glide's cache off the main thread and publishes the resulting file
     * to posterShare when done.
     */
    public class ImgToFile extends AsyncTask<Void, Void, File> {
        File posterFile;
        Movie movie;
        public ImgToFile(Movie mov){
            movie = mov;
        }
        @Override
        protected File doInBackground(Void... params) {
            Log.i(TAG,"DoInBG");
            // downloadOnly returns a future for a file; get() blocks this background thread until
            // Glide finishes or fails.
            FutureTarget<File> future = Glide.with( getApplicationContext() )
                    .load( movie.getUrlImg())
                    .downloadOnly(100, 100);
            try {
                posterFile = future.get();
                Log.i(TAG,Uri.fromFile(posterFile).getPath()
                        + "   "+ Environment.getExternalStorageDirectory().getName()+ "/line_icon.png");
                Log.i(TAG,posterFile.getPath());
                Log.i(TAG,posterFile.getName());
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            } catch (ExecutionException ex) {
                ex.printStackTrace();
            }
            return posterFile;
        }

        @Override
        protected void onPostExecute(File file) {
            Log.i(TAG,"Call onPost");
            // Reads the field rather than the parameter; both hold the same value, because
            // doInBackground returns posterFile.
            posterShare = posterFile;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_button_share,menu);
        // Returning false from the listener lets normal menu handling continue after the sheet is
        // shown.
        menu.findItem(R.id.action_share).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Before MovieTask delivers, the list is empty, and the sheet handlers'
                // movies.get(0) would have no element to read.
                if (movies.isEmpty()) return false;
                showMenuSheet(MenuSheetView.MenuType.GRID);
                Movie mv = movies.get(0);
                Log.i("DetailMovieActivity","Click share");
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the configured default font to inflated
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callback registered in onCreate is never invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a system chooser whose main intent is email and whose extra entries are explicit
     * text/plain send intents, one per installed activity whose package name contains one of the
     * listed substrings; three of those branches attach the movie's name as subject and its detail
     * text plus a portal link as text.
     */
    public void onShareClick(Movie movie) {
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "test");
        emailIntent.setType("message/rfc822");

        PackageManager pm = getPackageManager();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        Intent openInChooser = Intent.createChooser(emailIntent, "Share");

        // Lists every activity able to receive a plain-text send; each one is then matched by
        // package-name substring.
        List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
        List<LabeledIntent> extraIntents = new ArrayList<>();
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // A matching email package narrows the chooser's main intent instead of adding an
            // extra entry.
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if(packageName.contains("facebook") || packageName.contains("android.gm")|| packageName.contains("line") || packageName.contains("instagram")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                // Matching is by substring and checked in this order, so a package name that
                // contains several keywords takes the first matching branch.
                if(packageName.contains("facebook")) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, movie.getNameMovie());
                    intent.putExtra(Intent.EXTRA_TEXT, movie.getDetailMovie()+"https://www.portal-site.example/portals");
                    Log.i(TAG,packageName+"   "+ri.activityInfo.processName);
                }else if(packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, movie.getNameMovie());
                    intent.putExtra(Intent.EXTRA_TEXT, movie.getDetailMovie()+"https://www.portal-site.example/portals");
                    Log.i(TAG,packageName+"   "+ri.activityInfo.processName);
                }else if(packageName.contains("line")) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, movie.getNameMovie());
                    intent.putExtra(Intent.EXTRA_TEXT, movie.getDetailMovie()+"https://www.portal-site.example/portals");
                    Log.i(TAG,packageName+"   "+ri.activityInfo.processName);
                }
                else if(packageName.contains("instagram")) {
                    // This branch adds no subject or text, so its entry carries no movie data.
                    Log.i(TAG,packageName);
                }
                // LabeledIntent makes the chooser show the app's own label and icon for the entry.
                extraIntents.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // convert intent to array
        LabeledIntent[] extraIntentsArray = extraIntents.toArray(
                new LabeledIntent[extraIntents.size()]);
        // EXTRA_INITIAL_INTENTS shows the collected entries alongside the chooser's own matches
        // for emailIntent.
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntentsArray);
        startActivity(openInChooser);
    }
    /**
     * Shows a bottom sheet built from menu_share_content. Each tap reads movies.get(0), which
     * exists because onCreateOptionsMenu checks the list before calling this.
     */
    private void showMenuSheet(MenuSheetView.MenuType menuType) {
        MenuSheetView menuSheetView =
                new MenuSheetView(DetailActivity.this,
                        menuType,
                        "Share with . . .", new MenuSheetView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Movie mv = movies.get(0);
                        if (item.getItemId() == R.id.line_share) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            // Targets a fixed chat-selection activity by its explicit package and
                            // class name instead of letting the system resolve one.
                            intent.setClassName("jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, mv.getDetailMovie()+ "\n" + "http://www.portal-site.example/portals");
                            startActivity(Intent.createChooser(intent, "Share"));

                            Log.i(TAG, (String) item.getTitle());
                            bottomSheetLayout.dismissSheet();
                        }
                        // Read on every tap. The stored mobile number, or an empty default when
                        // none is saved, becomes the aff parameter of the shared link.
                        SharedPreferences MobilePrefer = getSharedPreferences("MOBILE", 0);
                        if (item.getItemId() == R.id.fb_share) {
                            ShareHashtag shareHashtag = new ShareHashtag.Builder()
                                    .setHashtag("#SURF")
                                    .build();
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setShareHashtag(shareHashtag)
                                    .setContentUrl(Uri.parse("https://www.portal-site.example/logins/register?aff="+MobilePrefer.getString("MyMobile", "")))
                                    .setImageUrl(Uri.parse(mv.getUrlImg()))
                                    .setContentTitle(mv.getNameMovie())
                                    .setContentDescription(mv.getDetailMovie())
                                    .build();
                            // The result comes back through callbackManager to the callback
                            // registered in onCreate.
                            shareDialog.show(content);

                            Log.i(TAG, (String) item.getTitle());
                            bottomSheetLayout.dismissSheet();
                        }
                        // Every tap is reported as handled, including ids that match neither
                        // branch; those leave the sheet open.
                        return true;
                    }
                });
        menuSheetView.inflateMenu(R.menu.menu_share_content);
        bottomSheetLayout.showWithSheetView(menuSheetView);
    }
}
