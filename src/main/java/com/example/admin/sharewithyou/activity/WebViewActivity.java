/*
 * Shows a web page whose URL comes from the "url" intent extra, titled with the "title" value
 * stored in the config preferences. Link handling goes to UrlOverrideClient, which initView sets
 * before initData loads the page.
 */
package com.example.admin.sharewithyou.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.example.admin.sharewithyou.R;
import com.example.admin.sharewithyou.base.BaseActivity;
import com.example.admin.sharewithyou.util.PreferenceUtil;

/**
 * 活动说明网页
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web_view);
        setTitleText(String.valueOf(PreferenceUtil.getPreference(this, "title", "", "config")));
        showBackButton();
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new UrlOverrideClient(this));
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
