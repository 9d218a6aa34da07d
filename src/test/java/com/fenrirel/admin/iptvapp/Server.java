package com.fenrirel.admin.iptvapp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import middleware.Middleware;

/**
 * Starts the stand-in middleware for one test and points the app's server setting at it.
 */
public class Server extends ExternalResource {
    public static final String USER = "demo";
    public static final String PASSWORD = "demo1234";
    public static final String MOBILE = "0800000001";

    public Middleware middleware;
    private String appSetting;

    @Override
    protected void before() throws Throwable {
        // Glide keeps one engine for the whole run. A load still running when a test ended waits
        // for a main-looper message that Robolectric dropped, and would hold every later load of
        // that image: each test starts with a new one.
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        middleware = Middleware.start(0);
        appSetting = NexRetrofitService.BASE_URL;
        NexRetrofitService.BASE_URL = middleware.baseUrl();
    }

    @Override
    protected void after() {
        NexRetrofitService.BASE_URL = appSetting;
        middleware.stop();
    }

    /** Waits until the stand-in has failed n requests, then gives their replies time to reach the app. */
    public void untilFailed(int n) {
        Wait.until(() -> middleware.failed() >= n);
        long end = System.currentTimeMillis() + 300;
        Wait.until(() -> System.currentTimeMillis() > end);
    }

    /** Opens the main screen the way the launcher leads to it: splash loads the banners first. */
    public MainActivity startMain() {
        Robolectric.buildActivity(splash.class).setup();
        Wait.until(() -> splash.myApplication.getBannerArrayList() != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs the seeded user in and saves the login as the app's log-in screen does. */
    public String logIn(Context context) throws Exception {
        JsonArrayFromApi reply = new NexRetrofitService().NexApiService().authen(USER, PASSWORD).execute().body();
        context.getSharedPreferences("customer", Context.MODE_PRIVATE).edit()
                .putString("username", USER).putString("token", reply.getToken()).commit();
        context.getSharedPreferences("MOBILE", Context.MODE_PRIVATE).edit().putString("MyMobile", MOBILE).commit();
        return reply.getToken();
    }
}
