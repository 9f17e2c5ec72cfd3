/*
 * Binds the phone-change screen's views into a TelChangeActivity and sends clicks on two of them
 * to its onClick, then undoes all of this in unbind. The constructor looks up each view by ID in
 * the source view and stores it in the activity's field. It also keeps the send-code and confirm
 * views in its own fields so that unbind can remove their listeners later. unbind may run only
 * once, because it clears target and a second call then throws.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.TelChangeActivity;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TelChangeActivity_ViewBinding implements Unbinder {
  public TelChangeActivity target;

  public View viewSendCodeTv;

  public View viewConfirmBt;

  public TelChangeActivity_ViewBinding(final TelChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mTelChangeCtv = Utils.findRequiredViewAsType(source, R.id.tel_change_ctv, "field 'mTelChangeCtv'", CommTitleView.class);
    target.mPersonIdEtCtv = Utils.findRequiredViewAsType(source, R.id.personIdEtCtv, "", MyAutoCompleteTextView.class);
    target.mLoginPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdEtCtv, "", MyAutoCompleteTextView.class);
    target.mNewTelEtCtv = Utils.findRequiredViewAsType(source, R.id.newTelEtCtv, "", MyAutoCompleteTextView.class);
    // One lookup serves both the field and the click listener, so the same View is cast, kept in
    // viewSendCodeTv and given the listener.
    view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'mSendCodeTv' and method 'onClick'");
    target.mSendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'mSendCodeTv'", TextView.class);
    viewSendCodeTv = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the one before, so rapid
    // taps reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckCodeEtCtv = Utils.findRequiredViewAsType(source, R.id.checkCodeEtCtv, "field 'mCheckCodeEtCtv'", MyAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'mConfirmBt' and method 'onClick'");
    target.mConfirmBt = Utils.castView(view, R.id.confirmBt, "field 'mConfirmBt'", TextView.class);
    viewConfirmBt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TelChangeActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of running a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTelChangeCtv = null;
    target.mPersonIdEtCtv = null;
    target.mLoginPwdEtCtv = null;
    target.mNewTelEtCtv = null;
    target.mSendCodeTv = null;
    target.mCheckCodeEtCtv = null;
    target.mConfirmBt = null;

    // Removing the listeners releases the anonymous classes, which hold the captured target, so
    // the views no longer reach the activity.
    viewSendCodeTv.setOnClickListener(null);
    viewSendCodeTv = null;
    viewConfirmBt.setOnClickListener(null);
    viewConfirmBt = null;
  }
}
