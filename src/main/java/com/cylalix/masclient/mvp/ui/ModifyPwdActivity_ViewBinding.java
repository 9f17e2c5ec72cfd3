/*
 * Binds the password screen's title bar, three input fields and confirm button onto
 * ModifyPwdActivity's public fields. Confirm taps are forwarded to the activity's no-argument
 * onViewClicked. unbind can run once; it nulls every bound field and detaches the listener kept in
 * confirmView.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  public ModifyPwdActivity target;

  public View confirmView;

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the requested class.
    // After construction, therefore, none of these fields is null.
    target.modifyCtv = Utils.findRequiredViewAsType(source, R.id.modify_ctv, "field 'modifyCtv'", CommTitleView.class);
    target.oldPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.oldPwdEtCtv, "", MyAutoCompleteTextView.class);
    target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "", MyAutoCompleteTextView.class);
    target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "", MyAutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
    target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
    confirmView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // which limits duplicate change-password submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyCtv = null;
    target.oldPwdEtCtv = null;
    target.pwdEtCtv = null;
    target.againPwdEtCtv = null;
    target.confirmBt = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
