package com.cylalix.masclient.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.bean.LoginRequest;
import com.cylalix.masclient.ui.newui.HomeActivity;
import com.cylalix.masclient.view.MyAutoCompleteTextView;

import d.r.h0;

import app.common.core.base.BaseActivity;
import app.common.core.config.AppConfig;
import app.common.core.cache.UserCache;
import app.common.core.net.ApiClient;
import app.common.core.contract.LoginView;
import app.common.core.presenter.LoginPresenter;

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
    public UserCache userCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        presenter = new LoginPresenter(this);
        userCache = new UserCache(this);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            fromHomePage = bundle.getBoolean("isHomePage");
            loginName = bundle.getString("login_name");

            String userName = bundle.getString("user_name");
            if (!TextUtils.isEmpty(userName)) {
                userCache.saveUserName(userName);
                loginCtv.setText(userName);
            }
        }
    }

    @Override
    public void onEvent(Object obj) {

    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(loginName)) {
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }
    }

    public String getPassword() {
        return loginPwdCtv.getText().toString().trim();
    }

    public String getAccount() {
        return loginCtv.getText().toString().trim();
    }

    @Override
    public void onError(int status, String message) {
        hideLoading();
        toast.show(message);
    }

    @Override
    public void onLoginSuccess() {
        hideLoading();
        userCache.saveAccount(getAccount(), getPassword());
        AppConfig.loggedIn = true;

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
                if (TextUtils.isEmpty(getAccount()) || getAccount().length() != 11) {
                    toast.show(h0.g(R.string.tel_format_error));
                } else if (TextUtils.isEmpty(getPassword())) {
                    toast.show(h0.g(R.string.input_pwd_hint));
                } else {
                    showLoading(h0.g(R.string.loading));
                    String account = getAccount();
                    String password = getPassword();
                    presenter.account = account;
                    LoginRequest request = presenter.loginRequest;
                    request.mobile = account;
                    request.password = password;
                    ApiClient.send(ApiClient.buildRequest(request), presenter.callback);
                }
                break;
            case R.id.forgetPwdBtn:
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
            loginName = data.getStringExtra("phone");
            loginCtv.setText(loginName);
            loginCtv.setSelection(loginName.length());
        }
    }
}
