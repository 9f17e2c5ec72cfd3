/*
 * Only inflates the card detail layout. Its setup hooks are empty, and the "cardBean" extra sent
 * by the list screens is not read.
 */
package com.cylalix.masclient.ui;

import app.main.core.mvp.base.BaseActivity;
import com.cylalix.masclient.R;

/**
 * <p/>
 * 我的卡详情界面
 */
public class CityCardDetailActivity extends BaseActivity {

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

    @Override
    public void onLoginValid(Object data) {

    }
}
