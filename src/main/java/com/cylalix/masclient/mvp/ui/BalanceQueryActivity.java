/*
 * Reads a transit card over NFC and shows its balance, swapping one container from a reading
 * fragment to a result fragment. initData shows an NFC dialog and creates the fragment manager,
 * both fragments and the NfcCardPresenter. initView then adds the reading fragment to the
 * balance_query_contianer container. NFC dispatch is on only between onResume and onPause, and
 * onNewIntent passes tag intents to the presenter. The card values come back through onCardRead,
 * which packs them into a Bundle and replaces the container with the info fragment.
 */
package com.cylalix.masclient.mvp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.BalanceInfoFragment;
import com.cylalix.masclient.mvp.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.view.CommTitleView;

import app.nfc.NfcDialogHelper;
import app.util.NfcConfig;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardReadCallback;
import app.card.presenter.NfcCardPresenter;
import base.util.common.res.AppUtils;

/**
 * 余额查询
 */
public class BalanceQueryActivity extends BaseActivity implements CardReadCallback {

    /**
     * Title bar, assigned by BalanceQueryActivity_ViewBinding before initView uses it.
     */
    public CommTitleView mBalanceQueryCtv;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    public ReadCardBalanceFragment readCardFragment;
    public BalanceInfoFragment balanceInfoFragment;

    public NfcCardPresenter presenter;

    /**
     * The Bundle keys below are the names the info fragment must read back, so renaming one here
     * without changing the fragment loses that value. A new transaction is begun because a
     * committed FragmentTransaction cannot be committed again.
     */
    @Override
    public void onCardRead(String balance, String cardFaceNo, String ticketBalance, String ticketMonths, String cardClass) {
        //跳转页面
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        bundle.putString("card_no", cardFaceNo);
        bundle.putString("balance_count", ticketBalance);
        bundle.putString("validay", ticketMonths);
        bundle.putString("card_class", cardClass);
        // The single BalanceInfoFragment created in initData is reused, so each card read
        // overwrites the arguments of the previous one.
        balanceInfoFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.balance_query_contianer, balanceInfoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onLoginValid(Object data) {
    }

    /**
     * Enabling dispatch here and disabling it in onPause limits NFC intent delivery to while this
     * screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        NfcConfig.enableDispatch(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        NfcConfig.disableDispatch(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The card is read only while ReadCardBalanceFragment is visible, so a tag tapped after
        // the result is shown does nothing. The null check skips empty entries in the fragment
        // list.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (null != f && f.isVisible() && f instanceof ReadCardBalanceFragment) {
                presenter.readCardInfo(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_query;
    }

    /**
     * initView uses fragmentManager and readCardFragment from here, so this must have run first or
     * initView meets null fields.
     */
    @Override
    public void initData() {
        NfcDialogHelper.showNfcDialog(this);
        fragmentManager = getSupportFragmentManager();
        readCardFragment = new ReadCardBalanceFragment();
        balanceInfoFragment = new BalanceInfoFragment();
        presenter = new NfcCardPresenter(this);
    }

    @Override
    public void initView() {
        mBalanceQueryCtv.updateHeader(true, AppUtils.getString(R.string.balance_query), false);
        //添加fragment
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.balance_query_contianer, readCardFragment);
        fragmentTransaction.commit();
    }


}
