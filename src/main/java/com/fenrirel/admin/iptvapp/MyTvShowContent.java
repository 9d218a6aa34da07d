/*
 * Shows the items of one playlist in a vertical list. The starting intent must carry extras with
 * "playlist_id", used for the getMyTv request, and "playlist_title", shown as the toolbar title.
 * onCreate builds the toolbar first and then attaches an adapter over an empty list. It then calls
 * initData so the server reply replaces that list.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.MyTv;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MyTvShowContent extends AppCompatActivity {
    MyTvShowContentAdapter myTvShowContentAdapter;
    RecyclerView recyclerView;
    String email;
    NexRetrofitService nexRetrofitService;
    Toolbar toolbar;
    ImageView buttonAdd;
    String playListId;
    String TAG = "MyTvShownContent";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tv_show_content);

        // getExtras() returns null when the intent carries no extras, and this line then throws,
        // so every caller must supply the bundle.
        playListId = getIntent().getExtras().getString("playlist_id");
        SharedPreferences sp = getSharedPreferences("MOBILE", MODE_PRIVATE);
        email = sp.getString("MyMobile", "");
        initUi();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        final ArrayList<MyTv> myTvArrayList = new ArrayList<>();

        // Starts with an empty list so the view can bind before the asynchronous reply fills it
        // through setData.
        myTvShowContentAdapter = new MyTvShowContentAdapter(this,
                myTvArrayList);

        recyclerView = findViewById(R.id.recycler_view_my_tv);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(myTvShowContentAdapter);

        initData();

    }

    public void initData() {
        Log.d(TAG, "Check playList id [" + playListId + "]");
        nexRetrofitService = new NexRetrofitService();
        // Only code "200" fills the list; any other code shows its detail text as an error toast.
        // Failures are only logged; they and replies with no body leave the list empty.
        nexRetrofitService.NexApiService().getMyTv(playListId).enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body() == null) return;
                if (response.body().getCode().equals("200")) {
                    myTvShowContentAdapter.setData(response.body().getMyTvs());
                } else {
                    Toasty.error(getApplicationContext(), response.body().getDetail(), Toast.LENGTH_LONG, true).show();
                }
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d(TAG, t.getMessage());
            }
        });
    }

    public void initUi() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // The custom view comes from the tool_bar_add layout; because the toolbar is the support
        // action bar, that view sits inside it, which is why its children are found through the
        // toolbar.
        getSupportActionBar().setCustomView(R.layout.tool_bar_add);

        ImageView backImg = toolbar.findViewById(R.id.back_img);
        buttonAdd = toolbar.findViewById(R.id.add_img);
        // The add button in that layout is hidden here, so only the back image and the title stay
        // visible.
        buttonAdd.setVisibility(View.GONE);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without touching MainActivity's pager, unlike the back arrow in
                // MyTvActivity.
                finish();
            }
        });
        TextView textView = findViewById(R.id.title);
        // Reads the title from the same extras; a missing "playlist_title" gives null, which
        // leaves the title blank.
        textView.setText(getIntent().getExtras().getString("playlist_title"));
    }
}
