/*
 * Lets the user change the password for AppConfig.mobile. onViewClicked validates the three text
 * fields, then shows a loading state and passes the mobile, the old password and the new password
 * to ChangePasswordPresenter. The presenter answers through showSuccess, which toasts and closes
 * the screen, or through showTip, which toasts and, for the token-error text, opens the login
 * screen. Each getter reads its field on every call, so the values reflect the current input.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.ErrorView;
import app.card.presenter.ChangePasswordPresenter;
import app.config.AppConfig;

import base.util.common.res.AppUtils;
import app.common.text.helper.Interpolation;

public class ModifyPwdActivity extends BaseActivity implements ErrorView {
    public CommTitleView modifyCtv;
    public MyAutoCompleteTextView oldPwdEtCtv;
    public MyAutoCompleteTextView pwdEtCtv;
    public MyAutoCompleteTextView againPwdEtCtv;
    public TextView confirmBt;
    public ChangePasswordPresenter presenter;

    public String getNewPwd() {
        return Interpolation.getText(pwdEtCtv);
    }

    public String getAgainPwd() {
        return Interpolation.getText(againPwdEtCtv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData() {
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    public void initView() {
        modifyCtv.updateHeader(true, AppUtils.getString(R.string.modify_pwd), false);
    }

    @Override
    public void onLoginValid(Object data) {
    }

    @Override
    public void showSuccess(String msg) {
        // Both reply paths dismiss loading before toasting, so the loading state ends whichever
        // way the request finishes.
        dismissLoading();
        toast.show(msg);
        finish();
    }

    @Override
    public void showTip(String tip) {
        dismissLoading();
        toast.show(tip);

        // The match is by exact text equality with the token-error string. Any other tip only
        // toasts and keeps the form open for another attempt.
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), tip)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }


    public void onViewClicked() {
        // Checks stop at the first failure, in this order: old password filled, new password
        // filled, confirmation equal to new, then format. For example, old "a", new "x1" and again
        // "" fails the equality check with two_pwd_error.
        if (TextUtils.isEmpty(getOldPwd())) {
            toast.show(AppUtils.getString(R.string.input_old_pwd_hint));
            return;
        }
        if (TextUtils.isEmpty(getNewPwd())) {
            toast.show(AppUtils.getString(R.string.input_new_pwd_hint));
            return;
        }
        if (!TextUtils.equals(getNewPwd(), getAgainPwd())) {
            toast.show(AppUtils.getString(R.string.two_pwd_error));
            return;
        }

        // Only the new value is format-checked, because the confirmation is already known to equal
        // it.
        if (!AppUtils.isValidPassword(getNewPwd())) {

            toast.show(AppUtils.getString(R.string.support_format));
            return;
        }
        // Loading stays shown until the presenter calls showSuccess or showTip.
        showLoading(AppUtils.getString(R.string.loading));
        presenter.changePassword(AppConfig.mobile, getOldPwd(), getNewPwd());

    }


    public String getOldPwd() {
        return Interpolation.getText(oldPwdEtCtv);
    }
}
