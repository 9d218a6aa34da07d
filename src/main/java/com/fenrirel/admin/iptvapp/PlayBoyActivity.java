/*
 * Shows a banner carousel above a grid of content items of one type. onCreate sizes the carousel
 * from the banner list held by splash.myApplication, and the listener loads each page's banner
 * image with Glide. The grid starts with an empty adapter. initData requests content for the
 * intent extra "type" and pushes the returned list into that adapter when the response arrives.
 * onResume stores a new network helper in a static field, and onPause calls the static
 * clearSubscribe on that helper's class.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.Banner;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.Playboy;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PlayBoyActivity extends BaseActivity{
    String  TAG = "PlayboyActivity";
    private AdapterPlayBoy adapterPlayBoy;
    private GridView gridViewPlayBoy;
    private CarouselView carouselView;
    private ArrayList<Banner> banners;
    private Toolbar toolbar;
    static RxNetworkCutomize rxNetworkCutomize;
    /**
     * The carousel calls this for each page index from 0 up to the page count set in onCreate. It
     * reads banners at that index, so the list must hold at least that many items. FIT_XY
     * stretches each image to fill the page and ignores its aspect ratio.
     */
    ImageListener listener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getApplicationContext()).load(banners.get(position).getBanner()).into(imageView);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        RxNetworkCutomize.clearSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        rxNetworkCutomize = new RxNetworkCutomize(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_boy);
        carouselView = findViewById(R.id.carouselView);
        banners = new ArrayList<>();
        // The empty list made above is replaced by the banners splash loaded. The carousel size
        // is read from it only once, below.
        banners = splash.myApplication.getBannerArrayList();
        Log.i(TAG, String.valueOf(banners.size()));
        carouselView.setPageCount(banners.size());
        carouselView.setImageListener(listener);
        // getExtras() is used without a check, so the starting intent must carry extras. The
        // request is sent before adapterPlayBoy is created below. This works because Retrofit
        // delivers enqueue callbacks on Android's main thread, which cannot run them until
        // onCreate returns.
        String type = getIntent().getExtras().getString("type");
        initData(type);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tool_bar_title);
        ImageView backImg = toolbar.findViewById(R.id.back_img);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The grid starts empty, and the callback in initData fills it through setData.
        ArrayList<Playboy> playboys = new ArrayList<>();

        gridViewPlayBoy = findViewById(R.id.playboy_gridview);
        // The column count comes from an integer resource, so resource qualifiers can give
        // different grids per configuration.
        gridViewPlayBoy.setNumColumns(getResources().getInteger(R.integer.row));
        adapterPlayBoy = new AdapterPlayBoy(this, playboys);
        gridViewPlayBoy.setAdapter(adapterPlayBoy);

        // initDefault sets a static, app-wide default font. SearchActivity sets a different font
        // path the same way, so the default in force depends on which of these screens was created
        // last.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada-bold75.ttf").setFontAttrId(R.attr.fontPath).build()
        );


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply fontPath attributes as layouts are
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void initData(String type) {
        new NexRetrofitService().NexApiService().getContentPlayboy(type).enqueue(new Callback<JsonArrayFromApi>() {

            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                JsonArrayFromApi body = response.body();
                // Retrofit gives a null body for a non-2xx status, and in that case the grid keeps
                // whatever it already shows.
                if (body == null) return;
                adapterPlayBoy.setData(body.getPlayboys());
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                // A failed call is only logged, and the grid stays as it was.
                Log.i(TAG, t.getMessage());
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
