/*
 * Binds a WebViewActivity's title view and WebView by ID when constructed, and clears both fields
 * on unbind. unbind may run only once, because a second call finds target null and throws
 * IllegalStateException. No listeners are set, so there is nothing else to detach.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.CommTitleView;

import butterknife.internal.Utils;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.proCtv = Utils.findRequiredViewAsType(source, R.id.pro_ctv, "", CommTitleView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proCtv = null;
    target.webview = null;
  }
}
