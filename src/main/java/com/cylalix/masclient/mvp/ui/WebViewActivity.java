package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import app.main.core.mvp.base.BaseActivity;

/**
 * Shows a web page under a title bar: the "url" and "title" of the "bundle" extra.
 */
public class WebViewActivity extends BaseActivity {
    public CommTitleView proCtv;
    public WebView webview;

    public String url;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        // Without a "bundle" extra, url and title stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
    }

    @Override
    public void initView() {
        proCtv.updateHeader(true, title, false);
        // The pages are script-built, and links open inside this view.
        webview.getSettings().setJavaScriptEnabled(true);
        // DOM storage lets the pages keep data in localStorage.
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(url);
    }
}
