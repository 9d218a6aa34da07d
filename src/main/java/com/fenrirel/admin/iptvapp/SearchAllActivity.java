/*
 * Lists every search result of one category for a keyword and opens the one the user taps. The
 * keyword and category come from intent extras "kw" and "type". callApiInitData fetches the
 * results and hands them, with the category, to SearchAllAdapter, which calls OnClickCustom on a
 * tap. OnClickCustom routes by category: live TV, inter TV and radio resolve a stream through
 * ChanelTask before playing it, and inter TV first checks the saved mobile number's package with
 * the server. Series open DetailSeriesActivity, playboy does nothing, and any other category opens
 * DetailActivity.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrirel.admin.iptvapp.Customization.Toasty;
import com.fenrirel.admin.iptvapp.Model.Channel;
import com.fenrirel.admin.iptvapp.Model.JsonArrayFromApi;
import com.fenrirel.admin.iptvapp.Model.SearchCategory;
import com.fenrirel.admin.iptvapp.Model.SearchContent;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelResponse;
import com.fenrirel.admin.iptvapp.ServiceApi.ChanelTask;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchAllActivity extends BaseActivity implements SearchAllAdapter.OnClickSearchContent {

    GridView searchGridView;
    Toolbar toolbar;
    SearchAllAdapter searchAllAdapter;
    String TAG ="SearchAll";
    /**
     * onResume creates this helper and OnClickCustom reads it. Taps can only reach OnClickCustom
     * after onResume has run.
     */
    RxNetworkCutomize rxNetworkCutomize;
    MyApplication myApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);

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
        ArrayList<SearchCategory> searchCategories = new ArrayList<>();

        // The activity is passed twice: once as the inflating context and once as the click
        // callback.
        searchAllAdapter = new SearchAllAdapter(searchCategories, this,this);
        searchGridView = findViewById(R.id.search_gridview);
        searchGridView.setNumColumns(getResources().getInteger(R.integer.row));
        searchGridView.setAdapter(searchAllAdapter);
        // The grid shows nothing until the response callback supplies data.
        callApiInitData();
    }

    public void callApiInitData() {

        Bundle bundle = getIntent().getExtras();
        // The extras must be present, and "type" must be non-null because it is lowercased below.
        final String keyword = bundle.getString("kw");
        final String category =  bundle.getString("type");
        Log.d(TAG, "String for call api Search view all ["+keyword+"]["+category+"]");
        NexRetrofitService service = new NexRetrofitService();
        // Only the request uses the lowercased category, for example "Live TV" becomes "live tv".
        // The adapter and OnClickCustom get the original casing and compare it ignoring case.
        service.NexApiService().searchViewAllContent(keyword,category.toLowerCase()).enqueue(new Callback<SearchContent>() {
            @Override
            public void onResponse(Call<SearchContent> call, Response<SearchContent> response) {
         if (response.body() == null) return;
         searchAllAdapter.setSearchData(response.body().getCategories(),category);

                Log.d(TAG, response.message());
            }

            @Override
            public void onFailure(Call<SearchContent> call, Throwable t) {
                Log.d(TAG, t.getMessage());
            }
        });

    }
    @Override
    public void onPause(){
        super.onPause();
        RxNetworkCutomize.clearSubscribe();
    }
    @Override
    public void onResume(){
        super.onResume();
        rxNetworkCutomize = new RxNetworkCutomize(this);
    }

    @Override
    public void OnClickCustom(final SearchCategory content,final String category) {
        if (rxNetworkCutomize.isIsConnectedToInternet() ) {
            if (category.equalsIgnoreCase("Inter TV") || category.equalsIgnoreCase("Live TV")) {

                // The last argument is false here and true in the radio branch. processFinish
                // receives the resolved Channel, whose URL is what gets played.
                new ChanelTask(this, content.getCode(), new ChanelResponse() {
                    @Override
                    public void processFinish(Channel output) {
                        if(category.equalsIgnoreCase("inter tv")){
                            // The number is read from the private "MOBILE" preferences under
                            // "MyMobile". If it was never saved, an empty string is sent to the
                            // package check.
                            SharedPreferences sharedPreferences = getSharedPreferences("MOBILE", Context.MODE_PRIVATE);
                            Log.d("ContentInCateData",sharedPreferences.getString("MyMobile",""));
                            new NexRetrofitService().NexApiService().checkPackages(sharedPreferences.getString("MyMobile",""),"intertv").enqueue(new Callback<JsonArrayFromApi>() {
                                @Override
                                public void onResponse(Call<JsonArrayFromApi> call, Response<JsonArrayFromApi> response) {
                                    if (response.body() == null) return;
                                    // A body code of "200" allows playback. Any other code shows
                                    // the server's detail text in an error toast instead.
                                    if(response.body().getCode().equalsIgnoreCase("200")){
                                        myApplication = new MyApplication();
                                        // String.valueOf turns a null image URL into the text
                                        // "null" instead of passing null to play.
                                        myApplication.play(SearchAllActivity.this,content.getName(),output.getUrl(), String.valueOf(content.getImageURL()), content.getId());
                                    }else{
                                        Toasty.error(SearchAllActivity.this,response.body().getDetail(), Toast.LENGTH_LONG,true).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<JsonArrayFromApi> call, Throwable t) {
                                    Log.d("ContentInCateData", t.getMessage());
                                }
                            });
                        }else{
                            myApplication = new MyApplication();
                                myApplication.play(SearchAllActivity.this,content.getName(),output.getUrl(), String.valueOf(content.getImageURL()), content.getId());
                        }

                    }
                }, false).execute();
            } else if (category.equalsIgnoreCase("radio")) {
                new ChanelTask(this, content.getCode(), new ChanelResponse() {
                    @Override
                    public void processFinish(Channel output) {

                            myApplication = new MyApplication();
                            myApplication.play(SearchAllActivity.this,content.getName(),output.getUrl(), String.valueOf(content.getImageURL()), content.getId());

                    }
                },true).execute();
            } else if (category.equalsIgnoreCase("tiga")) {
                // Series open their detail screen with the id, title and poster URL.
                Intent intent = new Intent(this, DetailSeriesActivity.class);
                intent.putExtra("movieId", content.getId());
                intent.putExtra("titleSeries", content.getTitle());
                intent.putExtra("poster", content.getImageURL());
                startActivity(intent);
            } else {
                // A tap on a playboy result has no effect. Every remaining category opens
                // DetailActivity with only the id.
                if (!category.equalsIgnoreCase("playboy")) {
                    Intent intent = new Intent(this, DetailActivity.class);
                    intent.putExtra("movieId", content.getId());
                    startActivity(intent);
                }
            }
        } else {
            // When offline, no request is made and the helper's toast is shown.
            rxNetworkCutomize.displayToast();
        }
    }
}
