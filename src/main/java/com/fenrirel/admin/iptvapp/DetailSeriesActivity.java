/*
 * Shows the episodes of one series. onCreate reads the poster, title and "movieId" from the intent
 * extras, puts the poster and title on screen, and attaches a SeriesAdapter that starts with an
 * empty list. It then starts a TigaTask for that movieId, and the task's processFinish callback
 * hands the resulting Category to the adapter and loads the background. The shared
 * rxNetworkCutomize is created again in each onResume and cleared in onPause. onCall asks for the
 * CALL_PHONE permission, and onRequestPermissionsResult runs onCall again once it is granted; the
 * adapter's callback closes this screen and switches MainActivity to page 2.
 */
package com.fenrirel.admin.iptvapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Category;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.TigaResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.TigaTask;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

public class DetailSeriesActivity extends BaseActivity implements SeriesAdapter.AdapterCallback {
    /**
     * Holds an empty list until processFinish passes it the fetched Category through setData.
     */
    public SeriesAdapter seriesAdapter;
    public TextView title ;
    public ImageView poster , bg ;
    RecyclerView my_recycler_view ;
    /**
     * Static, so it is shared by every instance of this activity. Each onResume replaces it, so
     * onPause clears the instance made by the latest onResume.
     */
    static RxNetworkCutomize rxNetworkCutomize ;

    @Override
    public void onPause() {
        super.onPause();
        rxNetworkCutomize.clearSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh instance on each resume replaces the one that onPause cleared.
        rxNetworkCutomize = new RxNetworkCutomize(this) ;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_series);
        title = findViewById(R.id.titleseries);
        poster = findViewById(R.id.poster);
        bg = findViewById(R.id.bg);
        // "poster" is read with get() as a plain Object and handed to Glide unchanged.
        Glide.with(this).load(getIntent().getExtras().get("poster")).into(poster);
        title.setText(getIntent().getExtras().getString("titleSeries"));

        ArrayList<Movie> list = new ArrayList<>();
        // The adapter also gets the movieId and series title from the same extras, alongside the
        // list it renders.
        seriesAdapter = new SeriesAdapter(this,list,getIntent().getExtras().getString("movieId")
                ,getIntent().getExtras().getString("titleSeries")) ;
        my_recycler_view = findViewById(R.id.recycler_view_series);
        // Tells RecyclerView that adapter changes never resize the view itself, so it can skip a
        // relayout when the data arrives.
        my_recycler_view.setHasFixedSize(true);
        my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        my_recycler_view.setAdapter(seriesAdapter);

        // The lookup key is the same "movieId" extra that the adapter received. The callback runs
        // once the task delivers its Category.
        new TigaTask(DetailSeriesActivity.this , new TigaResponse() {
            @Override
            public void processFinish(Category category) {
                // A failed request gives no list: the screen stays as it is.
                if (category.getMoviesInCategory() == null) return;
                seriesAdapter.setData(category);
                // The first episode's background, when there is one, fills bg.
                if (!category.getMoviesInCategory().isEmpty())
                    Glide.with(getApplicationContext()).load(category.getMoviesInCategory().get(0).getUrlBackground()).into(bg);
                // Sets the same title extra that onCreate already applied.
                title.setText(getIntent().getExtras().getString("titleSeries"));

            }
        },getIntent().getExtras().getString("movieId")).execute();

        Log.d("DetailMovie", getIntent().getExtras().getString("movieId"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 123 is handled, which is the code onCall passes. Any other code is
        // ignored.
        switch (requestCode) {
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the permission is granted, onCall passes its permission check and goes
                    // straight on to place the call.
                    onCall();
                } else {
                    // permission denied
                    Log.i("TAG", "Call Permission Not Granted");
                }
            }
        }
    }

    public void onCall() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // "123" parses to 123, the code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));
        } else {
            // ACTION_CALL dials at once, without the user confirming in the dialer, which is why
            // CALL_PHONE is needed first.
            startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:000000000")));
        }
    }

    /**
     * SeriesAdapter invokes this through AdapterCallback. The activity finishes, then
     * MainActivity's static pager jumps to page 2 with no animation, and its bottom navigation is
     * set to match.
     */
    @Override
    public void onMethodCallback() {
        finish();
        MainActivity.vpPager.setCurrentItem(2, false);
        MainActivity.bottomNavigation.setSelectedIndex(2,true);
    }
}
