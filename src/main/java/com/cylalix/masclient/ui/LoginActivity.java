/*
 * Signs a user in with a phone number and password. On success it either announces the login by
 * broadcast or opens HomeActivity, depending on how this activity was launched. initData reads the
 * launch flags and may prefill the account, and initView then puts any passed login name into the
 * account field. A login click checks the input, fills the presenter's shared LoginRequest and
 * posts it through ApiRequest with the presenter's callback, and the outcomes come back through
 * the LoginView methods showFailure and onLoginSuccess. The forgot-password screen is opened for a
 * result so that a returned phone number can be filled in.
 */
package com.cylalix.masclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.pojo.LoginRequest;
import com.cylalix.masclient.mvp.ui.RegistActivity;
import com.cylalix.masclient.ui.newui.HomeActivity;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import base.util.common.res.AppUtils;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.db.UserDao;
import app.net.ApiRequest;
import app.card.contract.LoginView;
import app.card.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity implements LoginView {

    public TextView loginCancleTv;
    public TextView loginTv;
    public Button forgetPwdBtn;
    public Button registerBtn;
    public MyAutoCompleteTextView loginCtv;
    public MyAutoCompleteTextView loginPwdCtv;

    public LoginPresenter presenter;
    public boolean fromHomePage;
    public String loginName;
    public UserDao userCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
        userCache = new UserDao(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            fromHomePage = bundle.getBoolean("isHomePage");
            loginName = bundle.getString("login_name");

            // This step uses loginCtv, so the views must already be bound when initData runs. A
            // passed user_name is deleted from the UserDao cache and shown in the account field,
            // but initView overwrites the field if login_name is also set.
            String userName = bundle.getString("user_name");
            if (!TextUtils.isEmpty(userName)) {
                userCache.deleteAccount(userName);
                loginCtv.setText(userName);
            }
        }
    }

    @Override
    public void onLoginValid(Object obj) {

    }

    @Override
    public void initView() {
        // The cursor goes to the end of the prefilled name, so an 11-character number puts it at
        // position 11.
        if (!TextUtils.isEmpty(loginName)) {
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }
    }

    /**
     * Both getters trim their text, so surrounding spaces are never checked, sent or saved.
     */
    public String getPassword() {
        return loginPwdCtv.getText().toString().trim();
    }

    public String getAccount() {
        return loginCtv.getText().toString().trim();
    }

    @Override
    public void showFailure(int status, String message) {
        dismissLoading();
        toast.show(message);
    }

    @Override
    public void onLoginSuccess() {
        dismissLoading();
        // The account and password are read from the fields again at this point, so the values
        // saved are the ones currently shown in the fields.
        userCache.saveAccount(getAccount(), getPassword());
        AppConfig.isOnline = true;

        // When this screen was opened from the home page, a broadcast with action
        // com.cylalix.masclient.login notifies its receivers instead of opening another
        // HomeActivity.
        if (fromHomePage) {
            Intent intent = new Intent();
            intent.setAction("com.cylalix.masclient.login");
            sendBroadcast(intent);
        } else {
            openActivity(HomeActivity.class, null);
        }
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_cancle_tv:
                finish();
                break;
            case R.id.loginTv:
                // Only the length is checked: an account of 10 or 12 characters shows the format
                // error, while any 11 characters pass, digits or not.
                if (TextUtils.isEmpty(getAccount()) || getAccount().length() != 11) {
                    toast.show(AppUtils.getString(R.string.tel_format_error));
                } else if (TextUtils.isEmpty(getPassword())) {
                    toast.show(AppUtils.getString(R.string.input_pwd_hint));
                } else {
                    showLoading(AppUtils.getString(R.string.loading));
                    String account = getAccount();
                    String password = getPassword();
                    // presenter.loginRequest is one reused object, so each attempt overwrites its
                    // mobile and password before the request is posted.
                    presenter.userName = account;
                    LoginRequest request = presenter.loginRequest;
                    request.mobile = account;
                    request.password = password;
                    ApiRequest.postToServer(ApiRequest.toJson(request), presenter.loginCallback);
                }
                break;
            case R.id.forgetPwdBtn:
                // Request code 100 is the value matched in onActivityResult.
                openActivityForResult(ForgetPwdActivity.class, null, 100);
                break;
            case R.id.registerBtn:
                openActivity(RegistActivity.class, null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, the returned phone extra replaces the account field and the cursor is
            // placed at its end.
            loginName = data.getStringExtra("phone");
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }
    }
}
