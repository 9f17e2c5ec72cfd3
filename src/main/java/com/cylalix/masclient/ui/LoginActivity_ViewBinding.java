/*
 * Connects the cancel, login, forgot-password and register controls of LoginActivity, and its two
 * input fields, to views found in the given source tree. All four controls get the same kind of
 * debounced listener, which calls onViewClicked with the clicked view, and the activity picks the
 * action by view id. Each clickable view is also stored here so that unbind can remove its
 * listener after the target fields are nulled. unbind throws if it runs a second time.
 */
package com.cylalix.masclient.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    public View cancelView;

    public View loginView;

    public View forgetPwdView;

    public View registerView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout, and its error names the
        // field and method given in the description string.
        view = Utils.findRequiredView(source, R.id.login_cancle_tv, "field 'loginCancleTv' and method 'onViewClicked'");
        // castView checks the found view against TextView and names the field in its error if the
        // type does not match.
        target.loginCancleTv = Utils.castView(view, R.id.login_cancle_tv, "field 'loginCancleTv'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginTv, "field 'loginTv' and method 'onViewClicked'");
        target.loginTv = Utils.castView(view, R.id.loginTv, "field 'loginTv'", TextView.class);
        loginView = view;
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
        // The input fields have no listeners, so findRequiredViewAsType is enough and nothing
        // about them is kept for unbind.
        target.loginCtv = Utils.findRequiredViewAsType(source, R.id.loginCtv, "field 'loginCtv'", MyAutoCompleteTextView.class);
        target.loginPwdCtv = Utils.findRequiredViewAsType(source, R.id.loginPwdCtv, "field 'loginPwdCtv'", MyAutoCompleteTextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginCancleTv = null;
        target.loginTv = null;
        target.forgetPwdBtn = null;
        target.registerBtn = null;
        target.loginCtv = null;
        target.loginPwdCtv = null;

        // Removing each listener drops the reference to the activity that its anonymous class
        // captured.
        cancelView.setOnClickListener(null);
        cancelView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
