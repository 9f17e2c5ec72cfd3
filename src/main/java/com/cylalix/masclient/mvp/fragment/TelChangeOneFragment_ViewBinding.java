/*
 * Binds the first phone-change layout. It looks up the title view, three inputs and the confirm
 * button on TelChangeOneFragment, and forwards confirm clicks to onViewClicked through a
 * debouncing listener. unbind clears those fields, detaches the listener, and throws if it runs a
 * second time.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TelChangeOneFragment_ViewBinding implements Unbinder {
  public TelChangeOneFragment target;

  /**
   * Kept only so unbind can remove the confirm button's listener.
   */
  public View viewConfirm;

  public TelChangeOneFragment_ViewBinding(final TelChangeOneFragment target, View source) {
    this.target = target;

    View view;
    target.modifyCtv = Utils.findRequiredViewAsType(source, R.id.modify_ctv, "field 'modifyCtv'", CommTitleView.class);
    target.personIdEtCtv = Utils.findRequiredViewAsType(source, R.id.personIdEtCtv, "field 'personIdEtCtv'", MyAutoCompleteTextView.class);
    target.cardNumEtCtv = Utils.findRequiredViewAsType(source, R.id.cardNumEtCtv, "field 'cardNumEtCtv'", MyAutoCompleteTextView.class);
    target.loginPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdEtCtv, "field 'loginPwdEtCtv'", MyAutoCompleteTextView.class);
    // Binding fails with IllegalStateException if confirmBt is missing or is not a CustomBtView.
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
    target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", CustomBtView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TelChangeOneFragment target = this.target;
    // Guards against unbinding twice; target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyCtv = null;
    target.personIdEtCtv = null;
    target.cardNumEtCtv = null;
    target.loginPwdEtCtv = null;
    target.confirmBt = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
