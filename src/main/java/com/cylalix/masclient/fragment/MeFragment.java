/*
 * Shows the account label and the card-check status, and sends taps on its rows to other screens.
 * The account is read from AppConfig.mobile on every resume. Auth state arrives two ways:
 * MainActivity calls onCardCheck through the callback set in initView, and authReceiver marks the
 * user as authed when the auth broadcast comes in. The authed flag is read only when
 * SettingActivity is opened. The host must be MainActivity, since onAttach casts the context to
 * it.
 */
package com.cylalix.masclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.ui.BankCardListManageActivity;
import com.cylalix.masclient.ui.CityCardListManageActivity;
import com.cylalix.masclient.ui.LoginActivity;
import com.cylalix.masclient.ui.MainActivity;
import com.cylalix.masclient.ui.OrderActivity;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;

import base.util.common.res.AppUtils;

import app.card.core.mvp.base.BaseFragment;
import app.config.AppConfig;

public class MeFragment extends BaseFragment implements MainActivity.CardCheckCallback {

    public RelativeLayout bankCardManageRl;
    public RelativeLayout citizenCardManageRl;
    public RelativeLayout monthTicketOrdersRl;
    public RelativeLayout qbChargeOrdersRl;
    public RelativeLayout settingRl;
    public TextView user_name_tv;
    public TextView me_auth_tv;

    /**
     * Starts false. onCardCheck sets it to the check result and authReceiver sets it to true; it
     * is passed to SettingActivity as "is_auth".
     */
    public boolean authed = false;

    public MainActivity mainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cylalix.masclient.auth");
        // Same split as in HomeFragment: on API 33 and up, the flag form keeps broadcasts from
        // other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(authReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireActivity().registerReceiver(authReceiver, filter);
        }
    }

    @Override
    public void initView() {
        // Needs mainActivity, which onAttach stores, to be set before this runs.
        mainActivity.setCallback(this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCardCheck(boolean passed) {
        this.authed = passed;
        me_auth_tv.setVisibility(View.VISIBLE);
        if (passed) {
            me_auth_tv.setText(AppUtils.getString(R.string.auth));
        } else {
            me_auth_tv.setText(AppUtils.getString(R.string.not_auth));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置主页账号
        if (!TextUtils.isEmpty(AppConfig.mobile)) {
            // Shows the account with its middle part masked, using mask with arguments 4 and
            // 4. A cleared account blanks the label.
            user_name_tv.setText(AppUtils.mask(AppConfig.mobile, 4, 4));
        } else {
            user_name_tv.setText("");
        }

    }


    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The update is posted through runOnUiThread so that the TextView is changed on the
            // main thread.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike onCardCheck, this path only ever sets authed to true and leaves the
                    // label's visibility as it is.
                    authed = true;
                    me_auth_tv.setText(AppUtils.getString(R.string.auth));
                }
            });
        }
    };

    /**
     * The orders, city-card and settings rows send a user with an empty AppConfig.mobile to
     * LoginActivity with isHomePage true. The bank-card row opens with no check. Settings also
     * gets the current authed value under "is_auth".
     */
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomePage", true);
        switch (view.getId()) {
            case R.id.qb_charge_orders_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                } else {
                    openActivity(OrderActivity.class, null);
                }
                break;
            case R.id.citizen_card_manage_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                } else {
                    openActivity(CityCardListManageActivity.class, null);
                }
                break;
            case R.id.bank_card_manage_rl:
                openActivity(BankCardListManageActivity.class, null);
                break;
            case R.id.setting_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                } else {
                    bundle.putBoolean("is_auth", authed);
                    openActivity(SettingActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the receiver registered in initData. Without this, broadcasts would still reach
        // a fragment whose views are gone.
        requireActivity().unregisterReceiver(authReceiver);
    }
}
