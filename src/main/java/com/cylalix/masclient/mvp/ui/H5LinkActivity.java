/*
 * Loads a URL passed in the launching intent into a pull-to-refresh WebView. initData reads and
 * unescapes the URL. initView then sets the refresh labels and listener, configures the WebView
 * settings and clients, and starts the load, so the URL must be read before the view is set up.
 * The back control and the hardware back key both step back through WebView history before closing
 * the screen, and onDestroy releases the WebView.
 */
package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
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

    public PullToRefreshWebView mH5LinkWv;
    public LinearLayout mH5LinkBack;
    public LinearLayout mH5LinkNetError;

    /**
     * This screen's own WebView (each open news page has its own); onDestroy destroys it.
     */
    public WebView webView;
    public String linkUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_link;
    }

    @Override
    public void onLoginValid(Object o) {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The URL arrives in a Bundle stored under the "bundle" extra; with no bundle, linkUrl
        // stays null.
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            // Entities are replaced in a fixed order, with &amp; after &lt; and &gt;, so
            // "&amp;lt;" becomes "&lt;" rather than "<".
            linkUrl = bundle.getString("linkUrl");
            // 将html标签中的显示的标签符号转换成能够识别的符号
            linkUrl = linkUrl != null ? linkUrl.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;",
                    "&").replaceAll("&quot;", "\"").replaceAll("&copy;", "©") : null;
        }

    }

    @Override
    public void initView() {
        //设置下拉刷新Lable
        ILoadingLayout pullToRefreshHeaderLabel = mH5LinkWv.getLoadingLayoutProxy(true, false);
        // These three calls set the header text for the pulling, refreshing and released states;
        // getLoadingLayoutProxy(true, false) selects only the top header.
        pullToRefreshHeaderLabel.setPullLabel("\u4e0b\u62c9\u5237\u65b0...");
        pullToRefreshHeaderLabel.setRefreshingLabel("\u6b63\u5728\u5237\u65b0...");
        pullToRefreshHeaderLabel.setReleaseLabel("\u4e0d\u8981\u62c9\u62c9\u626f\u626f\u7684,\u653e\u5f00\u5237\u65b0...");
        mH5LinkWv.setOnRefreshListener(new PullRefreshListener(this));

        // The inner WebView hosted by the pull-to-refresh wrapper; the settings below apply to it.
        webView = mH5LinkWv.getRefreshableView();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(true);
        // 关闭缓存
        settings.setAppCacheEnabled(false);
        settings.setBuiltInZoomControls(false);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.supportMultipleWindows();

        settings.setDomStorageEnabled(true);
        // With the app cache also off, pages are requested from the network rather than from the
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new H5WebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // Loading starts only after both clients are set, so the first navigation already goes
        // through H5WebViewClient.
        webView.loadUrl(linkUrl);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.h5_link_back_ll:
                // Disabled once it closes the page, so debounced repeat taps cannot finish twice;
                // going back leaves it enabled.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mH5LinkBack.setEnabled(false);
                    finish();
                }
                break;
            case R.id.h5_link_btn_tv:
                // Retry reloads the same URL and swaps the error layout back for the web view.
                webView.loadUrl(linkUrl);
                mH5LinkNetError.setVisibility(View.GONE);
                mH5LinkWv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears this WebView's cache and history and detaches its children before destroy
        // releases it.
        webView.clearCache(true);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 第一步先判断退出操作是否快捷键，是否点击了返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Keys other than back go to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back with no history left sets result code 300 for the caller and closes the screen.
        setResult(300);
        finish();
        return false;
    }
}
