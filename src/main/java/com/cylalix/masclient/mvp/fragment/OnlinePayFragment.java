/*
 * Online top-up screen whose clicks arrive in onViewClicked. For the charge button, it reads the
 * amount from the bound ChargeView, validates it and hands card number, inner number, amount and
 * type to the host's ResultCallback. For the discount icon, it asks the host to switch to discount
 * charging. The host context must implement ResultCallback, since onAttach casts it.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import g.n.a.callbacks.ResultCallback;
import app.card.core.mvp.base.BaseFragment;
import app.card.contract.BaseView;
import base.util.common.res.AppUtils;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.ChargeView;

/**
 * 在线充值页面
 */
public class OnlinePayFragment extends BaseFragment implements BaseView {
    public TextView mOnlinePayCardNoTv;
    public TextView mOnlinePayBalanceTv;
    public ChargeView mChargeView;
    public TextView mChargeAtOnceTv;
    public ResultCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host context that does not implement ResultCallback fails here with
        // ClassCastException.
        callback = (ResultCallback) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_pay;
    }

    @Override
    public void initData() {
        getArguments();
    }

    @Override
    public void initView() {

    }

    /**
     * Strips every 元 from the ChargeView text, e.g. "50元" becomes "50"; text without it is
     * returned unchanged.
     */
    public String getChargeAmount() {
        String money = mChargeView.getMoney();
        if (money.contains("元")) {
            return money.replace("元", "");
        } else {
            return money;

        }
    }

    public String getChargeType() {
        return mChargeView.getType();
    }

    public String getCardInnerNo() {
        return "0";
    }

    public String getCardNo() {
        return "0";
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.charge_at_once_Bt://立即充值
                String chargeAmount = getChargeAmount();
                if (TextUtils.isEmpty(chargeAmount)) {
                    messageTip.show("请输入充值金额");
                    return;
                }

                // 金额须为10的整数倍且不少于20
                if (!chargeAmount.matches("\\d{1,9}") || Integer.parseInt(chargeAmount) % 10 != 0 || Integer.parseInt(chargeAmount) < 20) {
                    messageTip.show(AppUtils.getString(R.string.money_format));
                    return;
                }
                // getChargeAmount is called again in the call below, so the amount passed is
                // re-read from the ChargeView rather than taken from the validated local.
                if (null != callback) {
                    // The card number and inner number are always "0" in this fragment.
                    callback.onResult(getCardNo(), getCardInnerNo(), getChargeAmount(), getChargeType(), null, null);
                }
                break;

            case R.id.discount_charge_iv://去扣费充值
                callback.onDiscountChargeClicked();
                break;
            default:
        }
    }
}
