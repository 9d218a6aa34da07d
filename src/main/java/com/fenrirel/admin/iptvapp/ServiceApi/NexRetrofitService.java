/*
 * Builds one Retrofit client with a lenient Gson converter against BASE_URL and hands out
 * NexCallApi proxies from it. The client lives in static fields, so the constructor must run
 * before NexApiService, and each new instance replaces the shared client.
 */
package com.fenrirel.admin.iptvapp.ServiceApi;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NexRetrofitService {
    static Retrofit retrofit;
    static ConnectivityManager ConnectionManager;
    static NetworkInfo networkInfo;
    static NexCallApi nexCallApi;
    /**
     * Read once when the client is built, but the AsyncTask classes add endpoint names to it each
     * time they run.
     */
    public static String BASE_URL = "http://127.0.0.1:8080/iptv-middleware/mobile/";

    public NexRetrofitService(){
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        nexCallApi = retrofit.create(NexCallApi.class);
    }

    /**
     * Makes a new proxy from the shared static client on every call and also overwrites the static
     * nexCallApi field.
     */
    public NexCallApi NexApiService(){
        return nexCallApi = retrofit.create(NexCallApi.class);
    }

}
