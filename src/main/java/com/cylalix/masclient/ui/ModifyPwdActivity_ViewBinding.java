/*
 * Attaches the title view, the three password inputs and the confirm button to ModifyPwdActivity,
 * and sends confirm clicks to its onViewClicked. A missing id or the wrong view type fails in the
 * constructor. unbind nulls the activity's fields and removes the confirm listener, and it throws
 * if it is called a second time.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  public ModifyPwdActivity target;

  public View confirmBtView;

  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    target.modifyCtv = Utils.findRequiredViewAsType(source, R.id.modify_ctv, "field 'modifyCtv'", CommTitleView.class);
    target.oldPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.oldPwdEtCtv, "field 'oldPwdEtCtv'", MyAutoCompleteTextView.class);
    target.pwdEtCtv = Utils.findRequiredViewAsType(source, R.id.pwdEtCtv, "field 'pwdEtCtv'", MyAutoCompleteTextView.class);
    target.againPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.againPwdEtCtv, "field 'againPwdEtCtv'", MyAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.confirmBt, "field 'confirmBt' and method 'onViewClicked'");
    target.confirmBt = Utils.castView(view, R.id.confirmBt, "field 'confirmBt'", TextView.class);
    // Kept so unbind can still reach the button after target.confirmBt is set to null.
    confirmBtView = view;
    // The listener discards the clicked view because this screen's onViewClicked takes no
    // arguments.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above.
    this.target = null;

    target.modifyCtv = null;
    target.oldPwdEtCtv = null;
    target.pwdEtCtv = null;
    target.againPwdEtCtv = null;
    target.confirmBt = null;

    // Removing the listener drops its captured reference to the activity.
    confirmBtView.setOnClickListener(null);
    confirmBtView = null;
  }
}
