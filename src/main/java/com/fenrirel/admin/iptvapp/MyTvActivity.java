/*
 * Shows the signed-in user's favorite movies in a vertical list. onCreate reads the username from
 * the "customer" preferences and builds the toolbar. It then attaches an adapter over an empty
 * list before initData asks the server for the favorites; the reply replaces the adapter's data.
 * Leaving by back, from the hardware key or the toolbar arrow, returns MainActivity's pager to its
 * home page.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Movie;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyTvActivity extends BaseActivity {
    MyTvAdapter myTvAdapter;
    RecyclerView recyclerView;
    String email;
    NexRetrofitService nexRetrofitService;
    Toolbar toolbar;
    String username;
    String TAG = "MyTv";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing false makes the pager jump to HOME without a smooth scroll.
        MainActivity.vpPager.setCurrentItem(KeyPreferences.HOME, false);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so Calligraphy can apply the fontPath attribute to views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tv);

        SharedPreferences sp = getSharedPreferences("customer", MODE_PRIVATE);

        // Falls back to an empty string when no username is saved, and that empty string is still
        // sent to getFavorite.
        username = sp.getString("username", "");

        initUi();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Starts empty so the RecyclerView can bind before the reply arrives. The activity is
        // passed so a tap can finish it, and the application context is passed on to the detail
        // screen.
        myTvAdapter = new MyTvAdapter(new ArrayList<Movie>(),this, getApplicationContext());

        recyclerView = findViewById(R.id.recycler_view_my_tv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myTvAdapter);

        // Called last so the adapter already exists when the asynchronous reply arrives.
        initData();

    }

    public void initUi() {
        setSupportActionBar(findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_title_back);

        final ImageView backImg = getSupportActionBar().getCustomView().findViewById(R.id.back_draw);
        ImageView search_img = getSupportActionBar().getCustomView().findViewById(R.id.search_draw);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the arrow also resets the pager before finishing.
                onBackPressed();
            }
        });
        search_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTvActivity.this ,SearchActivity.class);
                MyTvActivity.this.startActivity(intent);
            }
        });
    }

    public void initData() {

        nexRetrofitService = new NexRetrofitService();
        // The request is asynchronous. Only code "200" fills the list; any other code shows its
        // detail text as a warning toast. A reply with no body leaves the list as it is.
        nexRetrofitService.NexApiService().getFavorite(username).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body() == null) return;
                if (response.body().getCode().equals("200")) {
                    myTvAdapter.setData(response.body().getMovies());
                } else {
                    Toasty.warning(getApplicationContext(), response.body().getDetail(),Toast.LENGTH_LONG,true).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // String.valueOf turns an absent message into the text "null".
                Log.d(TAG, String.valueOf(t.getMessage()));
            }
        });
    }
}
