/*
 * Displays a web page in a pull-to-refresh WebView and takes the address from the "linkUrl" entry
 * of the launching intent's "bundle" extra. initData reads the address. initView sets the loading
 * labels and the refresh listener, enables JavaScript and DOM storage, turns off caching and then
 * loads the page. Both the on-screen back control and the hardware back key step back through the
 * page history first, and they close the activity only when no history is left. A retry control
 * reloads the address and swaps the error layout for the web view, and onDestroy clears the cache
 * and history before destroying the WebView.
 */
package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;
import com.app.client.mvp.web.H5WebViewClient;
import com.app.client.mvp.web.PullRefreshListener;

public class H5LinkActivity extends BaseActivity {
    public WebView webView;
    public PullToRefreshWebView mH5LinkWv;

    public LinearLayout mH5LinkBack;
    public LinearLayout mH5LinkNetError;

    public String linkUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_link;
    }

    @Override
    public void initData() {
        // linkUrl stays null when the bundle or its linkUrl entry is absent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            linkUrl = bundle.getString("linkUrl");
            linkUrl = null != linkUrl ? linkUrl.replaceAll("", "<").replaceAll("", ">")
                    .replaceAll("", "&").replaceAll("&quot;", "\"").replaceAll("&copy;", "") : null;
        }
    }

    @Override
    public void onLoginValid(Object obj) {

    }

    @Override
    public void initView() {
        // The proxy is requested for the pull-from-start end only (true, false), so the labels set
        // below apply to the header shown when the user pulls down.
        ILoadingLayout mLoadingLayout = mH5LinkWv.getLoadingLayoutProxy(true, false);
        mLoadingLayout.setPullLabel("");
        mLoadingLayout.setRefreshingLabel("");
        mLoadingLayout.setReleaseLabel("不要拉拉扯扯的,放开刷新...");
        mH5LinkWv.setOnRefreshListener(new PullRefreshListener(this));
        // The real WebView sits inside the pull-to-refresh wrapper. Settings and page loads act on
        // the inner view, while visibility changes act on the wrapper.
        webView = mH5LinkWv.getRefreshableView();
        WebSettings webSettings = webView.getSettings();
        // 设置 JavaScript 是否可用
        webSettings.setJavaScriptEnabled(true);
        // 设置是否可以通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 允许WebView访问Content Provider
        webSettings.setAllowContentAccess(true);
        // 不使用应用缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);//将图片调整合适webView的大小
        webSettings.supportMultipleWindows();

        // DOM Storage
        webSettings.setDomStorageEnabled(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //排版适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(linkUrl);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h5_link_back_ll:
                // Back steps through the page history first. Only on the first page does it
                // disable the control, which blocks a second tap during finish, and close the
                // activity.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mH5LinkBack.setEnabled(false);
                    finish();
                }
                break;
            case R.id.h5_link_btn_tv:
                // Retry reloads the same address and shows the web view again at once, before the
                // new load has finished.
                webView.loadUrl(linkUrl);
                mH5LinkNetError.setVisibility(View.GONE);
                mH5LinkWv.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after super.onDestroy; passing true to clearCache also removes
        // the disk-cached files.
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // only the back key closes the page
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Result code 300 marks an exit by the back key; the on-screen back control finishes
        // without setting any result.
        setResult(300);
        finish();
        return false;
    }
}
