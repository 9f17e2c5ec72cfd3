package com.app.client.mvp.web;

import android.webkit.WebView;

import com.cylalix.masclient.mvp.ui.H5LinkActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Reloads the news page when the user pulls it down.
 */
public class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {
    public H5LinkActivity activity;

    public PullRefreshListener(H5LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<WebView> refreshView) {
        activity.mH5LinkWv.getRefreshableView().reload();
    }
}
