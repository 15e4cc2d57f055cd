/*
 * Keeps navigation inside the WebView. Each requested URL is loaded into the same view, and
 * returning true stops the system from handling it elsewhere.
 */
package com.example.admin.sharewithyou.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *  重写web跳转
 */
class UrlOverrideClient extends WebViewClient {
    final WebViewActivity activity;

    UrlOverrideClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }
}
