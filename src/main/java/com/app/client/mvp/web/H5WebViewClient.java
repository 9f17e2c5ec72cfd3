package com.app.client.mvp.web;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylalix.masclient.mvp.ui.H5LinkActivity;

/**
 * The news page's client: a finished page ends the pull refresh and frees the back button; a page
 * that fails to load is swapped for the network error panel.
 */
public class H5WebViewClient extends WebViewClient {
    public H5LinkActivity activity;

    public H5WebViewClient(H5LinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mH5LinkWv.onRefreshComplete();
        activity.mH5LinkBack.setEnabled(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            activity.mH5LinkWv.setVisibility(View.GONE);
            activity.mH5LinkNetError.setVisibility(View.VISIBLE);
        }
    }
}
