/*
 * Binds LoginActivity's eight view fields from the layout. Four of them (cancel, login, forgot
 * password and register) get debounced click listeners that all call the single
 * onViewClicked(View), which branches on the view id. unbind nulls every field and detaches the
 * four listeners, using its own references to the clickable views. It throws if the bindings were
 * already cleared.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  /**
   * This field and the next three hold the clickable views so unbind can still remove their
   * listeners after the activity's fields are nulled.
   */
  public View cancelView;

  public View loginTvView;

  public View forgetPwdView;

  public View registerView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing id reports everything that
    // depends on it.
    view = Utils.findRequiredView(source, R.id.login_cancle_tv, "field 'loginCancleTv' and method 'onViewClicked'");
    target.loginCancleTv = Utils.castView(view, R.id.login_cancle_tv, "field 'loginCancleTv'", TextView.class);
    cancelView = view;
    // Debouncing drops a second tap until the main thread re-enables clicks, so one quick double
    // tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwdBtn, "field 'forgetPwdBtn' and method 'onViewClicked'");
    target.forgetPwdBtn = Utils.castView(view, R.id.forgetPwdBtn, "field 'forgetPwdBtn'", Button.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.registerBtn, "field 'registerBtn'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input fields, checkbox and agreement text take no listener, so they are looked up
    // directly as their types.
    target.loginCtv = Utils.findRequiredViewAsType(source, R.id.loginCtv, "field 'loginCtv'", MyAutoCompleteTextView.class);
    target.loginPwdCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdCtv, "field 'loginPwdCtv'", MyAutoCompleteTextView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the IllegalStateException above.
    this.target = null;

    target.loginCancleTv = null;
    target.loginTv = null;
    target.forgetPwdBtn = null;
    target.registerBtn = null;
    target.loginCtv = null;
    target.loginPwdCtv = null;
    target.cbAgreement = null;
    target.tvAgreement = null;

    // Removing the listeners stops these views from calling back into the activity through the
    // captured target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
