package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.BalanceInfoFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.view.CommTitleView;

import app.nfc.NfcDialogHelper;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardReadCallback;
import app.card.presenter.NfcCardPresenter;
import common.utils.android.res.AppUtils;

import e.k.d.q;
import e.k.d.y;

/**
 * 余额查询
 */
public class BalanceQueryActivity extends BaseActivity implements CardReadCallback {

    public CommTitleView mBalanceQueryCtv;

    public q fragmentManager;
    public y fragmentTransaction;
    public ReadCardBalanceFragment readCardFragment;
    public BalanceInfoFragment balanceInfoFragment;

    public NfcCardPresenter presenter;

    @Override
    public void onCardRead(String balance, String cardCode, String balanceCount, String validay, String cardClass) {
        //跳转页面
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        bundle.putString("card_no", cardCode);
        bundle.putString("balance_count", balanceCount);
        bundle.putString("validay", validay);
        bundle.putString("card_class", cardClass);
        balanceInfoFragment.k(bundle);
        fragmentTransaction = fragmentManager.a();
        fragmentTransaction.b(R.id.balance_query_contianer, balanceInfoFragment);
        fragmentTransaction.a();
    }

    @Override
    public void onEmpty(Object data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (Fragment f : r().k()) {
            if (null != f && f.S() && f instanceof ReadCardBalanceFragment) {
                presenter.readCardInfo(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_query;
    }

    @Override
    public void initPresenter() {
        NfcDialogHelper.showNfcDialog(this);
        fragmentManager = r();
        readCardFragment = new ReadCardBalanceFragment();
        balanceInfoFragment = new BalanceInfoFragment();
        presenter = new NfcCardPresenter(this);
    }

    @Override
    public void initView() {
        mBalanceQueryCtv.updateHeader(true, AppUtils.getString(R.string.balance_query), false);
        //添加fragment
        fragmentTransaction = fragmentManager.a();
        fragmentTransaction.a(R.id.balance_query_contianer, readCardFragment);
        fragmentTransaction.a();
    }


}
