/*
 * Connects CRWebviewActivity to its layout. The constructor finds the WebView and the background
 * ImageView in the source view by id and assigns them to the activity's fields, failing if either
 * is missing; unbind clears them again.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;

public class CRWebviewActivity_ViewBinding implements Unbinder {
  public CRWebviewActivity target;

  public CRWebviewActivity_ViewBinding(CRWebviewActivity target, View source) {
    this.target = target;

    target.wvChinarow = Utils.findRequiredViewAsType(source, R.id.wv_chinarow, "field 'wvChinarow'", WebView.class);
    target.ivWebView = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivWebView'", ImageView.class);
  }

  @Override
  public void unbind() {
    CRWebviewActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvChinarow = null;
    target.ivWebView = null;
  }
}
