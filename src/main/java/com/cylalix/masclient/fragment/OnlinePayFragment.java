/*
 * Top-up screen where the user enters or picks an amount in a ChargeView and taps the charge
 * button. onViewClicked then checks the amount and hands the order to the host activity through
 * the ResultCallback captured in onAttach. A second button asks the host for discounted charging.
 * Card number and pay channel are fixed at "0" here, so the amount and charge type are the only
 * values taken from the screen.
 */
package com.cylalix.masclient.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.ChargeView;

import base.util.common.res.AppUtils;

import app.card.core.mvp.base.BaseFragment;
import app.card.contract.BaseView;
import g.n.a.callbacks.ResultCallback;

/**
 * 立即充值页面
 *
 */
public class OnlinePayFragment extends BaseFragment implements BaseView {

    public TextView mOnlinePayCardNoTv;
    public TextView mOnlinePayBalanceTv;
    public ChargeView mChargeView;
    public TextView mChargeAtOnceTv;

    public ResultCallback payCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_pay;
    }

    @Override
    public void loadArguments() {

    }

    @Override
    public void initView() {

    }

    //获取支付方式
    public String getPayChannel() {
        return "0";
    }

    //获取卡号
    public String getCardNo() {
        return "0";
    }


    //获取金额
    public String getMoneyAmount() {
        // Strips every 元 from the ChargeView text, so "30元" becomes "30"; text without the unit is
        // returned as it is.
        String money = mChargeView.getMoney();
        if (money.contains("元")) {
            money = money.replace("元", "");
        }
        return money;
    }

    //获取充值类型
    public String getChargeType() {
        return mChargeView.getType();
    }

    /**
     * The host context must implement ResultCallback, or this cast throws
     * ClassCastException on attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        payCallback = (ResultCallback) context;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            //普通充值
            case R.id.charge_at_once_Bt:
                String moneyAmount = getMoneyAmount();
                if (TextUtils.isEmpty(moneyAmount)) {
                    messageTip.show("请输入充值金额");
                } else {
                    // Input that is not a whole number, such as "20.5", counts as 0 and gets the
                    // format message below.
                    int amount;
                    try {
                        amount = Integer.parseInt(moneyAmount);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    // Accepts only multiples of 10 from 20 up. "30" passes, "25" fails on the
                    // remainder and "10" fails the minimum. Text that does not parse, or that is
                    // out of int range, becomes 0 and fails the minimum.
                    if (amount % 10 != 0 || amount < 20) {
                        messageTip.show(AppUtils.getString(R.string.money_format));
                        return;
                    }
                    if (payCallback != null) {
                        // The amount is read again from the ChargeView instead of reusing the
                        // parsed int, so the host gets the unit-stripped string. The last two
                        // arguments are null.
                        payCallback.onResult(getCardNo(), getPayChannel(), getMoneyAmount(), getChargeType(), null,null);
                    }
                }
                break;
            //优惠充值
            case R.id.discount_charge_iv:
                // Hands control to the host without reading or checking any amount.
                payCallback.onDiscountChargeClicked();
                break;
        }
    }
}
