package com.cylalix.masclient.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.view.ChargeView;

import support.util.ResourceUtils;

import app.shared.core.base.BaseFragment;
import app.shared.core.listener.DiscountListener;
import app.shared.core.callback.ChargeRequestListener;

/**
 * 立即充值页面
 *
 */
public class OnlinePayFragment extends BaseFragment implements DiscountListener {

    public TextView mOnlinePayCardNoTv;
    public TextView mOnlinePayBalanceTv;
    public ChargeView mChargeView;
    public TextView mChargeAtOnceTv;

    public ChargeRequestListener payCallback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_online_pay;
    }

    @Override
    public void readArguments() {
        l();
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
     * The host context must implement ChargeRequestListener, or this cast throws
     * ClassCastException on attach.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        payCallback = (ChargeRequestListener) context;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            //普通充值
            case R.id.charge_at_once_Bt:
                String moneyAmount = getMoneyAmount();
                if (TextUtils.isEmpty(moneyAmount)) {
                    notifier.show("请输入充值金额");
                } else {
                    // Input that is not a whole number, such as "20.5", makes parseInt throw
                    // NumberFormatException.
                    int amount = Integer.parseInt(moneyAmount);
                    // Accepts only multiples of 10 that are at least 20, so 20, 30 and 100 pass
                    // while 15, 25 and 10 are rejected.
                    if (amount % 10 != 0 || amount < 20) {
                        notifier.show(ResourceUtils.getString(R.string.money_format));
                        return;
                    }
                    // The amount is read a second time here, so the value sent matches what was
                    // just checked only if the view is unchanged.
                    if (payCallback != null) {
                        payCallback.requestCharge(getCardNo(), getPayChannel(), getMoneyAmount(), getChargeType(), null,null);
                    }
                }
                break;
            //优惠充值
            case R.id.discount_charge_iv:
                // Unlike the charge branch, payCallback is not null-checked here.
                payCallback.showDiscountCharge();
                break;
        }
    }
}
