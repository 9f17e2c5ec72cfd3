/*
 * Fills five text rows from the fragment's argument bundle. Each row shows a string resource
 * formatted with one bundle value. With no arguments, the rows keep the text from the layout.
 */
package com.cylalix.masclient.mvp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylalix.masclient.R;

import app.card.core.mvp.base.BaseFragment;

/**
 * 余额查询结果: shows what BalanceQueryActivity read from the card, as given in its arguments
 * (balance, card_no, balance_count, validay, card_class).
 */
public class BalanceInfoFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_balance_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Returning here leaves every row as the layout defines it.
        if (bundle == null) {
            return;
        }
        show(view, R.id.balance_info_balance_tv, R.string.pay_info_balance, bundle.getString("balance"));
        show(view, R.id.balance_info_card_no_tv, R.string.pay_info_card_no, bundle.getString("card_no"));
        show(view, R.id.balance_info_count_tv, R.string.pay_info_ticket_balance, bundle.getString("balance_count"));
        show(view, R.id.balance_info_validay_tv, R.string.pay_info_ticket_months, bundle.getString("validay"));
        show(view, R.id.balance_info_card_class_tv, R.string.pay_info_card_class, bundle.getString("card_class"));
    }

    /**
     * getString(label, value) formats the resource with value as its argument. A missing bundle
     * key passes null, which a %s placeholder shows as the text "null". The view must contain id,
     * or the cast result is null and setText throws.
     */
    public void show(View view, int id, int label, String value) {
        ((TextView) view.findViewById(id)).setText(getString(label, value));
    }
}
