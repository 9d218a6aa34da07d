/*
 * Shows one movie's poster, title and description, with buttons for adding a favourite and opening
 * the teaser. The static setMovie stores the movie and its caller, requests the movie details, and
 * writes them straight into the static views bound by initUI. It also caches the poster and teaser
 * URLs in static fields. onSaveInstanceState saves those values plus the visible text, and
 * onCreateView restores them, rebuilding mMovie from the saved id when it is null. onClick adds a
 * favourite for the stored username or opens the teaser URL in whatever app can view it.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fragment_detail_movie extends Fragment implements View.OnClickListener {

    /**
     * Records which screen opened the detail view; setMovie stores it in the static fromActivity.
     */
    public enum FromActivity{
        content ,
        search,
        favorite
    }

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    public static ImageView posterMovie ;
    public static String urlPoster ;
    public static TextView titleMovie ;
    public static TextView detailMovie ;
    public static Button txtBuy ;
    public static Button txtFav ;
    public static Button txtTeaser ;
    public static Movie mMovie;
    public static String  urlYouTube;
    private boolean canHideStatusBar = false;
    private String TAG = "Detail Movie";

    public static final int REQ_START_STANDALONE_PLAYER = 101;
    private static final int REQ_RESOLVE_SERVICE_MISSING = 2;
    public static android.webkit.WebView myWebView;
    public static FromActivity fromActivity;

    public static fragment_detail_movie newInstance(int page, String title) {
        fragment_detail_movie fragmentFirst = new fragment_detail_movie();
        Bundle args = new Bundle();

        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.d(TAG, "onSaveInstance");
        savedInstanceState.putString("poster",urlPoster);
        savedInstanceState.putString("urlyoutube",urlYouTube);
        // Title and description are read back from the static text views, so initUI must have run
        // before state is saved.
        savedInstanceState.putString("title",titleMovie.getText().toString());
        savedInstanceState.putString("detail",detailMovie.getText().toString());
        // The id is saved only when a movie has been set, which lets onCreateView skip rebuilding
        // it otherwise.
        if (mMovie != null) savedInstanceState.putString("movieId", mMovie.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_movie, container, false);
        initUI(view);

        Log.d(TAG,"onCreateView");
        // A null bundle means a first creation, so nothing is restored and the views wait for
        // setMovie.
        if (savedInstanceState != null){

            urlPoster = savedInstanceState.getString("poster");
            titleMovie.setText(savedInstanceState.getString("title"));
            detailMovie.setText(savedInstanceState.getString("detail"));
            urlYouTube = savedInstanceState.getString("urlyoutube");
            if (urlPoster != null) Glide.with(getContext()).load(Uri.parse(urlPoster)).into(posterMovie);
            // Static fields start out null after the process is recreated. In that case a Movie is
            // rebuilt from the saved id, title and poster, so the favourite button still has an id
            // to send.
            if (mMovie == null && savedInstanceState.getString("movieId") != null)
                mMovie = new Movie(savedInstanceState.getString("movieId"), savedInstanceState.getString("title"), urlPoster);

        }

        return view;
    }

    /**
     * Binds the static view fields and routes all three buttons to this fragment's onClick.
     */
    void initUI(View view){
        posterMovie = view.findViewById(R.id.poster_movie);
        titleMovie = view.findViewById(R.id.title_movie);
        detailMovie = view.findViewById(R.id.detail_movie);
        txtBuy = view.findViewById(R.id.txt_buy);
        txtFav = view.findViewById(R.id.txt_fav);
        txtTeaser = view.findViewById(R.id.txt_teaser);

        txtTeaser.setOnClickListener(this);
        txtFav.setOnClickListener(this);
        txtBuy.setOnClickListener(this);

    }

    /**
     * Returns true only if at least one activity matches the intent. This lets startActivity be
     * skipped instead of throwing ActivityNotFoundException.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo =
                getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Stores the movie and caller, then fills the views asynchronously. It uses the static views
     * directly, so initUI must have run first.
     */
    public static void setMovie(final Movie movie, final Context context , final FromActivity fromActivityParam){
        mMovie = movie;
        fromActivity = fromActivityParam;

        final Call<JsonArrayFromApi> callMovies = new NexRetrofitService().NexApiService().getMovies(movie.getId());
        callMovies.enqueue(new retrofit2.Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                // Only a non-null body with code "200" updates the screen. A failure or any other
                // code leaves the previous movie's content in place.
                if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                    Glide.with(context).load(Uri.parse(response.body().getThumbnail())).into(posterMovie);
                    // The poster and teaser URLs are cached for onSaveInstanceState and the teaser
                    // button.
                    urlPoster = response.body().getThumbnail();
                    titleMovie.setText(response.body().getTitle());
                    detailMovie.setText(response.body().getDescription());
                    urlYouTube = response.body().getTeaserUrl();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.txt_fav :

                // The username comes from the "customer" preferences and is "" when none is
                // stored.
                String username = getActivity().getSharedPreferences(
                        "customer", Context.MODE_PRIVATE).getString("username","");
                String movieId = mMovie.getId();

                final Call<JsonArrayFromApi> callFav = new NexRetrofitService().NexApiService().addFavoriteMovie(username, movieId);
                callFav.enqueue(new Callback<JsonArrayFromApi>() {
                    @Override
                    public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null and no toast can be shown.
                        if (response.body() == null || getActivity() == null) return;
                        if(response.body().getCode().equalsIgnoreCase("200")) {
                            // Both outcomes show the server's detail message; only the toast style
                            // differs.
                            Toasty.success(getActivity(), response.body().getDetail(), Toast.LENGTH_SHORT, true).show();
                        }else{
                            Toasty.warning(getActivity(), response.body().getDetail(), Toast.LENGTH_SHORT, true).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                        if (getActivity() == null) return;
                        Toasty.error(getActivity(), t.getMessage(), Toast.LENGTH_SHORT, true).show();
                        Log.d(TAG,t.getMessage());
                    }
                });
                break;
            case R.id.txt_teaser :
                // The URL stays null until a setMovie response with code "200" arrives, and the
                // tap is ignored until then.
                if (urlYouTube == null) break;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlYouTube));
                intent.putExtra("VIDEO_ID", "YyZdbDEgK50");
                // Opens the teaser only if some installed app can handle the URL.
                if (canResolveIntent(intent)) startActivity(intent);
                break;
            case R.id.txt_buy :

                break;

        }

    }

}
