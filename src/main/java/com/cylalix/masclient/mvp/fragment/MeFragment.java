/*
 * Profile screen fragment hosted by MainActivity: onAttach keeps the activity, initView registers
 * the fragment as its card listener, and onCardState then reports whether the user is
 * authenticated. That flag is shared with an auth broadcast receiver registered in initData; it
 * drives the auth label and is passed to the settings screen. onResume shows the masked phone
 * number. onViewClicked routes the menu rows and sends users with an empty AppConfig.mobile to
 * login first for three of its four cases.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.ui.BankCardListManageActivity;
import com.cylalix.masclient.mvp.ui.CityCardListManageActivity;
import com.cylalix.masclient.mvp.ui.LoginActivity;
import com.cylalix.masclient.mvp.ui.MainActivity;
import com.cylalix.masclient.mvp.ui.OrderActivity;
import com.cylalix.masclient.mvp.ui.newui.SettingActivity;

import base.util.common.res.AppUtils;

import app.config.AppConfig;
import app.card.core.mvp.base.BaseFragment;

public class MeFragment extends BaseFragment implements MainActivity.CardListener {
    public TextView user_name_tv;
    public TextView me_auth_tv;
    public RelativeLayout qbChargeOrdersRl;
    public RelativeLayout monthTicketOrdersRl;
    public RelativeLayout citizenCardManageRl;
    public RelativeLayout bankCardManageRl;
    public RelativeLayout settingRl;
    public MainActivity mainActivity;
    /**
     * On the auth broadcast the flag and label switch to authenticated. Unlike onCardState, it
     * never sets not-authenticated and does not change the label's visibility. The update runs
     * through AppUtils.runOnUiThread.
     */
    public BroadcastReceiver authReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isAuthed = true;
                    me_auth_tv.setText(AppUtils.getString(R.string.auth));
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void initData() {
        IntentFilter authFilter = new IntentFilter();
        authFilter.addAction(AppConfig.authAction);
        // Must stay paired with the unregister in onDestroyView.
        requireActivity().registerReceiver(authReceiver, authFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requireActivity().unregisterReceiver(authReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so any change to AppConfig.mobile made while paused shows on
        // return. The number goes through AppUtils.mask with 4 and 4, and an empty mobile shows an
        // empty name.
        user_name_tv.setText(!TextUtils.isEmpty(AppConfig.mobile) ? AppUtils.mask(AppConfig.mobile, 4, 4) : "");
    }

    @Override
    public void initView() {
        // mainActivity is set in onAttach, so the context must be attached before views are set up.
        mainActivity.setCardListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity; the card listener
        // registration in initView depends on this field.
        mainActivity = (MainActivity) context;
    }

    /**
     * Passed on to SettingActivity as "is_auth"; set by onCardState or the auth broadcast.
     */
    public boolean isAuthed = false;
    @Override
    public void onCardState(boolean status) {
        // Called by MainActivity through CardListener. It sets the flag either way and makes the
        // label visible before setting its text.
        isAuthed = status;
        me_auth_tv.setVisibility(View.VISIBLE);
        me_auth_tv.setText(status ? AppUtils.getString(R.string.auth) : AppUtils.getString(R.string.not_auth));
    }

    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHomePage", true);
        switch (view.getId()) {
            case R.id.qb_charge_orders_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                    return;
                }
                openActivity(OrderActivity.class, null);
                break;
            case R.id.citizen_card_manage_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                    return;
                }
                openActivity(CityCardListManageActivity.class, null);
                break;
            // Bank card management opens without the AppConfig.mobile check that the order, city
            // card and settings rows apply.
            case R.id.bank_card_manage_rl:
                openActivity(BankCardListManageActivity.class, null);
                break;
            case R.id.setting_rl:
                if (TextUtils.isEmpty(AppConfig.mobile)) {
                    openActivity(LoginActivity.class, bundle);
                    return;
                }
                // Settings receives the flag's value at click time, together with isHomePage.
                bundle.putBoolean("is_auth", isAuthed);
                openActivity(SettingActivity.class, bundle);
                break;
        }
    }

}
