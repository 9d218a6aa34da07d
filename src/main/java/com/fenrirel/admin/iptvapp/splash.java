package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.fenrirel.admin.iptvapp.Model.Banner;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.KeyPreferences;
import com.fenrirel.admin.iptvapp.Util.LocalUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Launcher. Loads the banners into the application object, which fragment_home reads through the
 * static myApplication, then opens AdsActivity when a login token is saved, else
 * firstPageActivity. A failed banner call moves on as well, with no banners.
 */
public class splash extends AppCompatActivity {
    public static MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myApplication = (MyApplication) getApplication();

        new NexRetrofitService().NexApiService().getBanner().enqueue(new Callback<JsonArrayFromApi>() {
            @Override
            public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                myApplication.setBannerArrayList(response.body() != null ? response.body().getBanners() : new ArrayList<Banner>());
                nextScreen();
            }

            @Override
            public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                Log.d("splash", "banners [" + t.getMessage() + "]");
                myApplication.setBannerArrayList(new ArrayList<Banner>());
                nextScreen();
            }
        });
    }

    /**
     * The saved token alone decides; AdsActivity checks it with the server when its button is
     * pressed.
     */
    private void nextScreen() {
        String token = getSharedPreferences(KeyPreferences.CUSTOMER, Context.MODE_PRIVATE).getString(KeyPreferences.TOKEN, "");
        if (token.equalsIgnoreCase("")) {
            startActivity(new Intent(splash.this, firstPageActivity.class));
        } else {
            startActivity(new Intent(splash.this, AdsActivity.class));
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocalUtil.onAttach(newBase)));
    }
}
