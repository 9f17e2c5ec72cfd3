package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import common.util.ResourceUtils;

import lib.text.util.helper.TextUtil;

import lib.mvp.core.base.BaseActivity;
import lib.mvp.core.config.AppConfig;
import lib.mvp.core.view.ModifyPwdView;
import lib.mvp.core.presenter.ModifyPwdPresenter;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdView {


    public CommTitleView modifyCtv;
    public MyAutoCompleteTextView oldPwdEtCtv;
    public MyAutoCompleteTextView pwdEtCtv;
    public MyAutoCompleteTextView againPwdEtCtv;
    public TextView confirmBt;
    public ModifyPwdPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        modifyCtv.setTitle(true, ResourceUtils.getString(R.string.modify_pwd), false);
    }

    @Override
    public void initData() {
        presenter = new ModifyPwdPresenter(this);
    }

    public String getOldPwd() {
        return TextUtil.getText(oldPwdEtCtv);
    }

    public String getNewPwd() {
        return TextUtil.getText(pwdEtCtv);
    }

    public String getAgainPwd() {
        return TextUtil.getText(againPwdEtCtv);
    }

    @Override
    public void onDataLoaded(Object obj) {

    }

    @Override
    public void onSuccess(String obj) {
        dismissLoading();
        toast.show(obj);
        finish();
    }

    @Override
    public void onError(String obj) {
        dismissLoading();
        toast.show(obj);
        // An invalid token sends the user back to the login screen
        if (TextUtils.equals(ResourceUtils.getString(R.string.token_error), obj)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_name", AppConfig.userName);
            openActivity(LoginActivity.class, bundle);
            // finishAll() after opening login leaves the login screen alone, with the last user
            // name prefilled.
            finishAll();
        }
    }


    /**
     * Checks run in order and stop at the first failure: old password empty, new empty, the two
     * new entries differing, then format. Only then does the loading dialog appear.
     */
    public void onViewClicked() {

        if (TextUtils.isEmpty(getOldPwd())) {
            toast.show(ResourceUtils.getString(R.string.input_old_pwd_hint));
            return;
        }
        if (TextUtils.isEmpty(getNewPwd())) {
            toast.show(ResourceUtils.getString(R.string.input_new_pwd_hint));
            return;
        }
        if (!TextUtils.equals(getNewPwd(), getAgainPwd())) {
            toast.show(ResourceUtils.getString(R.string.two_pwd_error));
            return;
        }
        // Format is checked only after the two entries match, so a mismatch reports two_pwd_error
        // first.
        if (!ResourceUtils.isValidPassword(getNewPwd())) {
            toast.show(ResourceUtils.getString(R.string.support_format));
            return;
        }

        showLoading(ResourceUtils.getString(R.string.loading));

        // Loading is dismissed in onSuccess or onError; success closes this screen.
        presenter.modifyPwd(AppConfig.userName, getOldPwd(), getNewPwd());
    }
}
