package com.app.client.mvp.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cylalix.masclient.R;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * The news page's client (either version's H5LinkActivity, both on activity_h5_link): a finished
 * page ends the pull refresh and frees the back button; a page that fails to load is swapped for
 * the network error panel.
 */
public class H5WebViewClient extends WebViewClient {
    public Activity activity;

    public H5WebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((PullToRefreshWebView) activity.findViewById(R.id.h5_link_wv)).onRefreshComplete();
        activity.findViewById(R.id.h5_link_back_ll).setEnabled(true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failed images or scripts leave the page showing; only a failed main document shows the
        // error panel.
        if (request.isForMainFrame()) {
            activity.findViewById(R.id.h5_link_wv).setVisibility(View.GONE);
            activity.findViewById(R.id.h5_link_net_error_ll).setVisibility(View.VISIBLE);
        }
    }
}
