/*
 * Screen for changing the password of the account in AppConfig.mobile. The three input fields and
 * the confirm button are filled by ModifyPwdActivity_ViewBinding. onViewClicked checks the inputs
 * locally and then calls ChangePasswordPresenter. The presenter reports back through the ErrorView
 * callbacks: showSuccess closes the screen, and showTip shows a message, returning to login if the
 * token is rejected. presenter is created in initData, so a confirm click needs initData to have
 * run first.
 */
package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.common.text.helper.Interpolation;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.card.contract.ErrorView;
import app.card.presenter.ChangePasswordPresenter;

public class ModifyPwdActivity extends BaseActivity implements ErrorView {


    public CommTitleView modifyCtv;
    public MyAutoCompleteTextView oldPwdEtCtv;
    public MyAutoCompleteTextView pwdEtCtv;
    public MyAutoCompleteTextView againPwdEtCtv;
    public TextView confirmBt;
    public ChangePasswordPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        modifyCtv.updateHeader(true, AppUtils.getString(R.string.modify_pwd), false);
    }

    @Override
    public void initData() {
        // Passing this as the view is what routes the presenter's results to showSuccess and
        // showTip.
        presenter = new ChangePasswordPresenter(this);
    }

    public String getOldPwd() {
        // Each getter reads the field again on every call, so the checks in onViewClicked always
        // see the current text.
        return Interpolation.getText(oldPwdEtCtv);
    }

    public String getNewPwd() {
        return Interpolation.getText(pwdEtCtv);
    }

    public String getAgainPwd() {
        return Interpolation.getText(againPwdEtCtv);
    }

    @Override
    public void onLoginValid(Object obj) {

    }

    @Override
    public void showSuccess(String message) {
        dismissLoading();
        toast.show(message);
        finish();
    }

    @Override
    public void showTip(String message) {
        dismissLoading();
        toast.show(message);
        // An invalid token sends the user back to the login screen
        if (TextUtils.equals(AppUtils.getString(R.string.token_error), message)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.mobile);
            openActivity(LoginActivity.class, bundle);
            finishAll();
        }
    }


    public void onViewClicked() {

        // The checks run in order and stop at the first failure, showing one toast. For example,
        // new "abc" and again "abd" shows two_pwd_error, and isValidPassword is never called. An
        // empty confirmation field with a non-empty new password is caught by the mismatch check.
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
        if (!AppUtils.isValidPassword(getNewPwd())) {
            toast.show(AppUtils.getString(R.string.support_format));
            return;
        }

        // Loading is shown only after every local check has passed, so a rejected input never
        // leaves a spinner open.
        showLoading(AppUtils.getString(R.string.loading));

        // Loading is dismissed in showError or showTip; success closes this screen.
        presenter.changePassword(AppConfig.mobile, getOldPwd(), getNewPwd());
    }
}
