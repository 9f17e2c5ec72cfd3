/*
 * A screen that only inflates activity_real_name_auth through getLayoutId; its data, view and
 * login callbacks do nothing.
 */
package com.cylalix.masclient.mvp.ui;

import app.main.core.mvp.base.BaseActivity;
import com.cylalix.masclient.R;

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
    public void onLoginValid(Object data) {

    }
}
