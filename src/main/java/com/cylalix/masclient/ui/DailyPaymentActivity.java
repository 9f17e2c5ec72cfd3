/*
 * Shows a placeholder screen whose title reads as under construction. Its one button opens
 * WebViewActivity on a fixed help page and closes this screen.
 */
package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.widget.TextView;

import app.main.core.mvp.base.BaseActivity;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.WebViewActivity;
import com.cylalix.masclient.view.CommTitleView;

import base.util.common.res.AppUtils;

public class DailyPaymentActivity extends BaseActivity {

    public CommTitleView mDailyPaymentCtv;
    public TextView mDailyPaymentBtnTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_payment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mDailyPaymentCtv.updateHeader(true, "正在建设中", false);
    }

    @Override
    public void onLoginValid(Object data) {

    }

    public void onClick() {
        Bundle bundle = new Bundle();
        // The page address and its title are passed to WebViewActivity as the "url" and "title"
        // extras.
        bundle.putString("url", "http://portal.example/app-web/photofill/demos/help.html");
        bundle.putString("title", AppUtils.getString(R.string.introduction));
        openActivity(WebViewActivity.class, bundle);
        // Finishing right after openActivity takes this screen off the back stack, so going back
        // from the web page skips it.
        finish();
    }
}
