/*
 * Binds the new-phone layout to TelChangeTwoFragment. It stores the title view, both inputs, the
 * send-code text and the confirm button on the fragment, and gives the two clickable views
 * debouncing listeners that forward to onViewClicked. unbind nulls the fragment fields, then
 * detaches both listeners, and throws if the binding was already cleared.
 */
package com.cylalix.masclient.mvp.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.CustomBtView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TelChangeTwoFragment_ViewBinding implements Unbinder {
  public TelChangeTwoFragment target;

  /**
   * Both click-wired views are kept here so unbind can detach their listeners after the fragment's
   * own fields are nulled.
   */
  public View viewSendCode;

  public View viewConfirm;

  public TelChangeTwoFragment_ViewBinding(final TelChangeTwoFragment target, View source) {
    this.target = target;

    View view;
    target.telChangeTwoCtv = Utils.findRequiredViewAsType(source, R.id.tel_change_two_ctv, "field 'telChangeTwoCtv'", CommTitleView.class);
    target.newTelEtCtv = Utils.findRequiredViewAsType(source, R.id.newTelEtCtv, "field 'newTelEtCtv'", MyAutoCompleteTextView.class);
    // sendCodeTv is stored on the fragment and also given a click listener. The fragment's
    // countdown timer is built around this same view.
    view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkCodeEtCtv = Utils.findRequiredViewAsType(source, R.id.checkCodeEtCtv, "field 'checkCodeEtCtv'", MyAutoCompleteTextView.class);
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
    TelChangeTwoFragment target = this.target;
    // A second call throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telChangeTwoCtv = null;
    target.newTelEtCtv = null;
    target.sendCodeTv = null;
    target.checkCodeEtCtv = null;
    target.confirmBt = null;

    // Listeners are removed last, after the fragment's references are already cleared.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
