/*
 * Shows a banner carousel fetched from the server and a button that checks the saved login with
 * the server. The banner call starts in onCreate through initViews. Its callback builds the
 * adapter, pager and indicator, and only then starts AutoSlide. AutoSlide's Timer steps the pager
 * until onDestroy cancels it. A tap on the button sends the stored username and token. The reply
 * then opens either the main screen or the conditions screen, and finishes this one.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;
import com.rd.PageIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AdsActivity extends BaseActivity {
    public ImageView imageView;
    public PageIndicatorView pageIndicatorView;
    adsAdapter adapter;
    public ViewPager viewPager;
    private Button button;
    int buttonClicks = 0 ;
    int currentPage = 0;
    Timer timer;
    final long DELAY_MS = 500; // delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // Sets Calligraphy's default font for the whole app. Views inflated later through the
        // context wrapped in attachBaseContext pick it up.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)

                .build());

        // initViews only queues a network call here, so a caught WriterException is just printed
        // and the screen stays without banners.
        try {
            initViews();
        } catch (WriterException e) {
            e.printStackTrace();
        }
        button = findViewById(R.id.button);

        // Each tap queues its own login check, so quick repeated taps can queue several calls
        // before the first reply finishes the activity.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicks++;
                checkLogin();
            }
        });


    }


    private void checkLogin(){
        // Reads the values saved under the "customer" preferences; a missing key gives an empty
        // string, which is sent to the server as is.
        SharedPreferences sharedpreferences = getSharedPreferences("customer",Context.MODE_PRIVATE);

        String userName = sharedpreferences.getString("username","");
        String token = sharedpreferences.getString("token","");
        NexRetrofitService nexRetrofitService = new NexRetrofitService();
        Call<JsonArrayFromApi> call = nexRetrofitService.NexApiService().checkLogin(userName,"",token);
        call.enqueue(new Callback<JsonArrayFromApi>() {
            @Override

            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                // No body, for example on a non-2xx reply, means nothing happens and the user
                // stays here to tap again.
                if (response.body() == null) return;
                // Only a status of "Y", in any case, leads to MainActivity; any other status leads
                // to the conditions screen.
                if (response.body().getStatus().equalsIgnoreCase("Y")){
                    startActivity(new Intent(AdsActivity.this,MainActivity.class));
                    finish();
                }else {
                    Intent intent_to_welcome = new Intent(AdsActivity.this, Condition_service.class);
                    startActivity(intent_to_welcome);
                    finish();
                }
            }

            // A network failure is ignored, so the button stays usable for another try.
            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable throwable) {
            }
        });
    }

    /**
     * Banners load asynchronously. adapter, viewPager and pageIndicatorView stay null until
     * onResponse runs. If the call fails or gets no body, nothing is shown and no slide timer
     * starts.
     */
    private void initViews() throws WriterException {
        NexRetrofitService nexRetrofitService = new NexRetrofitService();
        Call<JsonArrayFromApi> call = nexRetrofitService.NexApiService().getBanner();
        call.enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                if (response.body() == null) return;
                // The adapter holds the banner list from the reply, so the pager's page count
                // equals the banner count.
                adapter = new adsAdapter(getApplicationContext(), response.body().getBanners());
                viewPager = findViewById(R.id.viewPager);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        currentPage = position;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                imageView = findViewById(R.id.imageView);
                pageIndicatorView = findViewById(R.id.pageIndicatorView);
                // One indicator dot per banner, e.g. 3 banners give 3 dots.
                pageIndicatorView.setCount(response.body().getBanners().size());
                // Started only here because each slide step reads viewPager and adapter, which are
                // null before this callback.
                AutoSlide();
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops new posts; a step already posted to the Handler can still run.
        if (timer != null) timer.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies LocalUtil's wrapping first, then Calligraphy's wrapper on top of that context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocalUtil.onAttach(newBase)));
        Log.d(this.getClass().getSimpleName(), "attachBaseContext");

    }

    /**
     * The Timer runs on its own thread until the screen is destroyed, and only posts Update to a
     * Handler tied to the thread that calls this method. The page changes therefore run there. The
     * first step comes after DELAY_MS, then one step every PERIOD_MS. With 3 banners, pages go
     * 0→1→2→0.
     */
    public void AutoSlide(){
        // Retrofit on Android delivers callbacks on the main thread, and AutoSlide is called from
        // one, so this Handler posts to the main thread.
        final Handler handler = new Handler();
        final  Runnable Update = new Runnable() {
            public void run() {
                // Advances one page, or wraps to page 0 and resets the indicator on the last page.
                // With no banners, getCount()-1 is -1, so it always takes the wrap branch.
                if (viewPager.getCurrentItem() < adapter.getCount() -1){
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
                }else{
                    viewPager.setCurrentItem(0,true);
                    pageIndicatorView.setSelection(0);
                }
            }
        };
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }
}
