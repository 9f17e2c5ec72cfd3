package com.cylalix.masclient.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;

import app.card.core.mvp.base.BaseFragment;

/**
 * 充值完成: the result page of a top-up. Shows the card, order, amount and date from its arguments,
 * plus the balance for the e-wallet (is_e_wallet) or the months before and after for a monthly
 * ticket (before_deadline, now_deadline).
 */
public class ChargeCompleteFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_complete;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The card number's key here is cardFaceNo, not the balance page's card_no.
        show(view, R.id.complete_card_no_tv, R.string.pay_info_card_no, bundle.getString("cardFaceNo"));
        show(view, R.id.complete_order_no_tv, R.string.pay_info_order_no, bundle.getString("orderno"));
        show(view, R.id.complete_money_tv, R.string.pay_info_trade_money, bundle.getString("trade_money"));
        show(view, R.id.complete_date_tv, R.string.pay_info_trade_date, bundle.getString("trade_date"));
        // A missing is_e_wallet reads as false, so the two monthly-ticket rows show instead of the
        // balance.
        if (bundle.getBoolean("is_e_wallet")) {
            show(view, R.id.complete_balance_tv, R.string.pay_info_balance, bundle.getString("balance"));
        } else {
            show(view, R.id.complete_before_deadline_tv, R.string.pay_info_before_deadline, bundle.getString("before_deadline"));
            show(view, R.id.complete_now_deadline_tv, R.string.pay_info_now_deadline, bundle.getString("now_deadline"));
        }
    }

    /** Fills one row with its label and value and shows it; rows not filled stay hidden. */
    public void show(View view, int id, int label, String value) {
        TextView textView = view.findViewById(id);
        textView.setText(getString(label, value));
        textView.setVisibility(View.VISIBLE);
    }
}
