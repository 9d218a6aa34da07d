package com.fenrirel.admin.iptvapp.PaymentUi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrirel.admin.iptvapp.R;

/**
 * Payment pager page that shows the payment link of the latest top-up order,
 * fragment_topup_point.topup, when there is one.
 */
public class fragment_webview extends Fragment {
    private String TAG = "webview";

    public fragment_webview() {
    }

    // The page and title parameters are not read.
    public static fragment_webview newInstance(int page, String title) {
        fragment_webview fragment = new fragment_webview();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The pager builds this page next to the top-up page, before any order exists.
        if (fragment_topup_point.topup != null) {
            webView.loadUrl(fragment_topup_point.topup.getPayforuLink());
        }
        return view;
    }
}
