/*
 * Displays the activity_my_card_detail layout only. initData, initView and onLoginValid are empty,
 * and no extras passed in by the card list screens are read.
 */
package com.cylalix.masclient.mvp.ui;

import com.cylalix.masclient.R;

import app.main.core.mvp.base.BaseActivity;

public class CityCardDetailActivity extends BaseActivity{


    @Override
    public void onLoginValid(Object data) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }





}
