/*
 * Looks up the title view and step view in the given source view by id and stores them in the
 * activity's fields before the activity uses them. unbind clears both fields and drops the target,
 * so a second call finds target null and throws IllegalStateException.
 */
package com.cylalix.masclient.mvp.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.StepView;

public class EWalletChargeActivity_ViewBinding implements Unbinder {
    public EWalletChargeActivity target;

    @UiThread
    public EWalletChargeActivity_ViewBinding(EWalletChargeActivity target, View source) {
        this.target = target;

        target.mEWalletCtv = Utils.findRequiredViewAsType(source, R.id.e_wallet_ctv, "field 'mEWalletCtv'", CommTitleView.class);
        target.mEWalletSv = Utils.findRequiredViewAsType(source, R.id.e_wallet_sv, "field 'mEWalletSv'", StepView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EWalletChargeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEWalletCtv = null;
        target.mEWalletSv = null;
    }
}
