package com.app.client.mvp.web;

import android.app.Activity;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reloads the news page (either version's H5LinkActivity) when the user pulls it down.
 */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    public Activity activity;

    public PullRefreshListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        // Reloads the current URL. The pull indicator is stopped by onPageFinished in
        // H5WebViewClient.
        refreshView.getRefreshableView().reload();
    }
}
