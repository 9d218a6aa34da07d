/*
 * Shows one of five server pages in a WebView. The int extra "Document" (1–5) picks the path under
 * NexRetrofitService.BASE_URL and the toolbar title. The toolbar's navigation button and the back
 * button both just finish the activity. Fonts come from Calligraphy: attachBaseContext wraps the
 * context, and onCreate sets the default font path.
 */
package com.fenrirel.admin.iptvapp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fenrirel.admin.iptvapp.ServiceApi.NexRetrofitService;
import com.fenrirel.admin.iptvapp.Util.BaseActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DocumentActivity extends BaseActivity {
    public TextView textTitle ;
    public String setDataText ;
    /**
     * Set only by the switch in onCreate. A "Document" value outside 1–5 leaves it null.
     */
    public String url ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The toolbar shows the up arrow with the action bar title hidden. The switch below writes
        // its text on the toolbar directly.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DocumentActivity.this.finish();
            }
        });

        // This default applies to every Calligraphy-wrapped context from this point on, not only
        // to this activity.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kittithada55.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());


        // Example: "Document" = 3 gives url = BASE_URL + "help" and the help string as the title.
        // Any value without a case leaves url null and the title unset.
        switch (getIntent().getExtras().getInt("Document"))
        {
            case 1 :
                url = NexRetrofitService.BASE_URL + "promotion";
                toolbar.setTitle(getResources().getString(R.string.campaignandpromotion));

                break;
            case 2  :
                url = NexRetrofitService.BASE_URL + "faq";
                toolbar.setTitle(getResources().getString(R.string.qustion));
                break;
            case 3 :
                url=NexRetrofitService.BASE_URL + "help";
                toolbar.setTitle(getResources().getString(R.string.help));
                break;
            case 4 :
                url = NexRetrofitService.BASE_URL + "conditionservice";
                toolbar.setTitle(getResources().getString(R.string.conditionservice));
                break;
            case 5 :
                url = NexRetrofitService.BASE_URL + "conditionadvisor";
                toolbar.setTitle(getResources().getString(R.string.conditionadvisor));
                break;
        }
        final WebView webView = findViewById(R.id.webView);
        webView.loadUrl(url);
        // The page may run scripts and use DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
