/*
 * Wires a ForgetPwdActivity to its inflated layout. The constructor looks up each required view
 * under source and stores it in the activity's fields. It also routes clicks on the send-code and
 * confirm views to the activity's onViewClicked(View). unbind reverses this once, nulling the
 * activity's fields and detaching both listeners. The two View fields exist so unbind can still
 * reach those clickable views after the activity's references are cleared.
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

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  public ForgetPwdActivity target;

  public View confirmBtView;

  public View sendCodeView;

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or has
    // another type, so a layout mismatch surfaces at bind time.
    target.forgetPwdCtv = Utils.findRequiredViewAsType(source, R.id.forgetPwd_ctv, "field 'forgetPwdCtv'", CommTitleView.class);
    target.telEtCtv = Utils.findRequiredViewAsType(source, R.id.telEtCtv, "field 'telEtCtv'", MyAutoCompleteTextView.class);
    target.vertifycodeEtCtv = Utils.findRequiredViewAsType(source, R.id.vertifycodeEtCtv, "field 'vertifycodeEtCtv'", MyAutoCompleteTextView.class);
    // Found once as a plain View so the same object serves as both the typed field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'sendCodeTv'", TextView.class);
    sendCodeView = view;
    // The debouncing listener ignores further taps until the main thread re-enables clicks, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "field 'pwdEtCtv'", MyAutoCompleteTextView.class);
    target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "field 'againPwdEtCtv'", MyAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
    target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
    confirmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so a repeated unbind throws instead of running twice.
    this.target = null;

    target.forgetPwdCtv = null;
    target.telEtCtv = null;
    target.vertifycodeEtCtv = null;
    target.sendCodeTv = null;
    target.pwdEtCtv = null;
    target.againPwdEtCtv = null;
    target.confirmBt = null;

    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    confirmBtView.setOnClickListener(null);
    confirmBtView = null;
  }
}
