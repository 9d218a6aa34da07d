/*
 * Runs a live search: each change to the search text sends a query to the content service, and a
 * matching response replaces the result list. The RecyclerView starts with an empty adapter that
 * the response callback fills. Before each request, onQueryTextChange reads the network helper
 * that onResume stores in a static field, and it shows that helper's toast when offline. The
 * toolbar shows only a back button, which closes the screen.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.fenrirel.admin.iptvapp.Model.SearchContent;
import com.fenrirel.admin.iptvapp.Model.itemSearch;
import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;
import com.fenrirel.admin.iptvapp.Util.RxNetworkCutomize;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchActivity extends BaseActivity implements android.support.v7.widget.SearchView.OnQueryTextListener {

    public RecyclerView searchResults;
    public AdapterSearchContent adapterSearchContent;
    private Toolbar toolbar;
    /**
     * The field is static, so all instances of this activity share it. onResume replaces it each
     * time, and onQueryTextChange depends on onResume having run first.
     */
    static RxNetworkCutomize rxNetworkCutomize;
    public void onBackPressed(){
        finish();
    }


    NexRetrofitService service ;
    SearchContentAdapter searchContentAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // One service object is reused for every query typed on this screen.
        service = new NexRetrofitService();
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_title_back);

        ImageView back = getSupportActionBar().getCustomView().findViewById(R.id.back_draw);
        ImageView search = getSupportActionBar().getCustomView().findViewById(R.id.search_draw);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // INVISIBLE hides the search icon but keeps its space in the toolbar layout.
        search.setVisibility(View.INVISIBLE);

        // This is the same global Calligraphy default that PlayBoyActivity sets, here with another
        // font. Whichever screen is created last decides the default.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf").setFontAttrId(R.attr.fontPath).build()
        );

        ArrayList<itemSearch> itemSearches = new ArrayList<>();

        adapterSearchContent = new AdapterSearchContent(itemSearches, this, getApplicationContext());
        searchResults = findViewById(R.id.search_content);
        // setHasFixedSize tells RecyclerView that adapter changes never alter the list's own size,
        // so it can skip a relayout.
        searchResults.setHasFixedSize(true);
        searchResults.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchResults.setAdapter(adapterSearchContent);

        SearchView searchWidget = findViewById(R.id.search);
        searchWidget.setOnQueryTextListener(this);

        searchWidget.setQueryHint("ค้นหา ช่องรายการทีวี,ภาพยนต์,ทีวีซีรีส์");
        // setIconified(false) opens the field expanded and ready for typing.
        searchWidget.setIconified(false);
        searchWidget.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                return true;
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onResume(){
        super.onResume();
        rxNetworkCutomize = new RxNetworkCutomize(getApplicationContext());
    }
    @Override
    public void onPause(){
        super.onPause();
        RxNetworkCutomize.clearSubscribe();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, but nothing is added to it.
        return true;
    }

    @Override
    public boolean onQueryTextChange(final String s) {
        // Every text change sends its own request, including a change that clears the text.
        // Results replace the list in the order responses arrive.
        if(rxNetworkCutomize.isIsConnectedToInternet()){
            service.NexApiService().searchContent(s).enqueue(new Callback<SearchContent>() {
                @Override
                public void onResponse(Call<SearchContent> call, Response<SearchContent> response) {
                    // "200" here is the server's code field in the body, separate from the HTTP
                    // status, which must give a body.
                    if (response.body() != null && response.body().getCode().equalsIgnoreCase("200")) {
                        adapterSearchContent.setContents(response.body().getSearchContents());
                        Log.d("SearchActivity", response.message());

                    } else {
                        Log.d("SearchActivity", response.message());
                    }

                }

                @Override
                public void onFailure(Call<SearchContent> call, Throwable t) {
                    Log.d("SearchActivity", t.getMessage());

                }
            });
        }else{
            rxNetworkCutomize.displayToast();
        }

        // Returning false leaves any default text-change handling to SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit is not handled here. Returning false lets SearchView perform its default submit
        // action.
        return false;
    }
}
