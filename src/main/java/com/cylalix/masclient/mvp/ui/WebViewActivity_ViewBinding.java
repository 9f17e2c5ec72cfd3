/*
 * Binds WebViewActivity's title view and WebView by ID onto its fields; unbind nulls both fields
 * and the stored target.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

public class WebViewActivity_ViewBinding implements Unbinder {
    public WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.proCtv = Utils.findRequiredViewAsType(source, R.id.pro_ctv, "field 'proCtv'", CommTitleView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A null target means unbind already ran, so a second call throws; the required lookups in
        // the constructor likewise throw when a view is missing or has the wrong type.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.proCtv = null;
        target.webview = null;
    }
}
