/*
 * Shows the real-name authentication layout, with no data loading, view setup or login-result
 * handling of its own.
 */
package com.cylalix.masclient.ui;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

public class RealNameAuthActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onLoginValid(Object o) {

    }
}
