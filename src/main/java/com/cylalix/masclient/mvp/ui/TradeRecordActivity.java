/*
 * Shows the trade record layout; data setup, view setup and the login callback are empty, so the
 * screen adds nothing beyond its base activity.
 */
package com.cylalix.masclient.mvp.ui;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

public class TradeRecordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record;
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
