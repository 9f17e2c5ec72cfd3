/*
 * Shows a swipe-service notice page whose single button opens WebViewActivity on a help page,
 * titled with the introduction string, and then closes this page.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.CommTitleView;

import app.main.core.mvp.base.BaseActivity;
import base.util.common.res.AppUtils;

/**
 * 刷卡服务说明页
 */
public class DailyPaymentActivity extends BaseActivity {

    @Override
    public void onLoginValid(Object data) {

    }

    public CommTitleView mDailyPaymentCtv;
    public TextView mDailyPaymentBtnTv;

    /**
     * Called from the button listener set in the ViewBinding class. finish comes after
     * openActivity, so going back from the web page skips this notice.
     */
    public void onClick() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://citycard.example/web/photofill/demos/help.html");
        bundle.putString("title", AppUtils.getString(R.string.introduction));
        openActivity(WebViewActivity.class, bundle);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_payment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The title is set to empty text here.
        mDailyPaymentCtv.updateHeader(true, "", false);
    }
}
