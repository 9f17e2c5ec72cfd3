/*
 * Binds TelChangeActivity's views by ID onto its public fields and routes clicks on the send-code
 * and confirm views to its onClick. Both clickable views are kept in fields so unbind can remove
 * their listeners. unbind then nulls every field and the stored target, and a second call throws
 * IllegalStateException.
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

public class TelChangeActivity_ViewBinding implements Unbinder {
    public TelChangeActivity target;
    public View sendCodeView;
    public View confirmView;

    public TelChangeActivity_ViewBinding(final TelChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTelChangeCtv = Utils.findRequiredViewAsType(source, R.id.tel_change_ctv, "field 'mTelChangeCtv'", CommTitleView.class);
        target.mPersonIdEtCtv = Utils.findRequiredViewAsType(source, R.id.personIdEtCtv, "field 'mPersonIdEtCtv'", MyAutoCompleteTextView.class);
        target.mLoginPwdEtCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdEtCtv, "field 'mLoginPwdEtCtv'", MyAutoCompleteTextView.class);
        target.mNewTelEtCtv = Utils.findRequiredViewAsType(source, R.id.newTelEtCtv, "field 'mNewTelEtCtv'", MyAutoCompleteTextView.class);
        // Looked up and cast in two steps because the same view is both a field and a click
        // source, and the error text names both.
        View view = Utils.findRequiredView(source, R.id.sendCodeTv, "field 'mSendCodeTv' and method 'onClick'");
        target.mSendCodeTv = Utils.castView(view, R.id.sendCodeTv, "field 'mSendCodeTv'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCheckCodeEtCtv = Utils.findRequiredViewAsType(source, R.id.checkCodeEtCtv, "field 'mCheckCodeEtCtv'", MyAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.confirmBt, "field 'mConfirmBt' and method 'onClick'");
        target.mConfirmBt = Utils.castView(view, R.id.confirmBt, "field 'mConfirmBt'", TextView.class);
        confirmView = view;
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTelChangeCtv = null;
        target.mPersonIdEtCtv = null;
        target.mLoginPwdEtCtv = null;
        target.mNewTelEtCtv = null;
        target.mSendCodeTv = null;
        target.mCheckCodeEtCtv = null;
        target.mConfirmBt = null;

        // Removing the listeners stops later clicks from reaching the released activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
