/*
 * Shows the trade-record screen from its layout. View setup, data loading and the post-login hook
 * are all empty.
 */
package com.cylalix.masclient.ui;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

/**
 * describe : 交易记录界面
 */
public class TradeRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_record;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onLoginValid(Object o) {
    }

    @Override
    public void initData() {
    }
}
