package com.cylalix.masclient.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.citycard.client.base.BaseActivity;
import com.citycard.client.inject.ActivityInjector;
import com.citycard.client.presenter.BalancePresenter;
import com.citycard.client.view.BalanceView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.fragment.BalanceInfoFragment;
import com.cylalix.masclient.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.view.CommTitleView;

import d.r.h0;

import java.util.List;

/**
 * <p/>
 * 余额查询界面
 */
public class BalanceQueryActivity extends BaseActivity implements BalanceView {

    public CommTitleView mBalanceQueryCtv;
    public FragmentManager fragmentManager;
    public ReadCardBalanceFragment readCardFragment;
    public BalanceInfoFragment balanceInfoFragment;
    public FragmentTransaction transaction;
    public BalancePresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_query;
    }

    @Override
    public void initData() {
        ActivityInjector.inject(this);
        // The same manager is fetched again in onNewIntent, so every transaction here and there
        // targets this activity's fragments.
        fragmentManager = u();
        readCardFragment = new ReadCardBalanceFragment();
        balanceInfoFragment = new BalanceInfoFragment();
        presenter = new BalancePresenter(this);
    }

    @Override
    public void initView() {
        mBalanceQueryCtv.initTitle(true, h0.g(R.string.balance_query), false);

        // The read-card fragment is added, not replaced, because the container starts empty; this
        // runs once when the view is set up.
        transaction = fragmentManager.a();
        transaction.a(R.id.balance_query_contianer, readCardFragment);
        transaction.a();
    }

    @Override
    public void showBalance(String balance, String cardno, String balanceCount, String validay, String cardClass) {
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        bundle.putString("card_no", cardno);
        bundle.putString("balance_count", balanceCount);
        bundle.putString("validay", validay);
        bundle.putString("card_class", cardClass);
        // Arguments are attached before the transaction is committed, so the fragment finds them
        // when it is created.
        balanceInfoFragment.k(bundle);

        transaction = fragmentManager.a();
        // Replace, not add, so the read-card fragment leaves the container and only the balance
        // info shows.
        transaction.b(R.id.balance_query_contianer, balanceInfoFragment);
        transaction.a();
    }

    @Override
    public void onAction(Object data) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        List<Fragment> fragments = u().n();
        // The fragment list can hold null entries, hence the null check before each test.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.Z()) {
                if (fragment instanceof ReadCardBalanceFragment) {
                    presenter.handleIntent(intent);
                }
            }
        }
    }
}
