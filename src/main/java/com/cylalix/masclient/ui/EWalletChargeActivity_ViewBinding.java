/*
 * Finds the activity's title bar and step view in a source view through ButterKnife and assigns
 * them to the target's fields; unbind clears those fields.
 */
package com.cylalix.masclient.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

public class EWalletChargeActivity_ViewBinding implements Unbinder {
  public EWalletChargeActivity target;

  public EWalletChargeActivity_ViewBinding(EWalletChargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.mEWalletCtv = Utils.findRequiredViewAsType(source, R.id.e_wallet_ctv, "field 'mEWalletCtv'", CommTitleView.class);
    target.mEWalletSv = Utils.findRequiredViewAsType(source, R.id.e_wallet_sv, "field 'mEWalletSv'", StepView.class);
  }

  @Override
  public void unbind() {
    EWalletChargeActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEWalletCtv = null;
    target.mEWalletSv = null;
  }
}
