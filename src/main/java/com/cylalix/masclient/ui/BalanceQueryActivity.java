/*
 * Runs the balance query screen, which starts on a card-reading fragment and replaces it with a
 * balance detail fragment once a card has been read. NFC foreground dispatch is on only between
 * onResume and onPause, so tag intents reach onNewIntent only while the screen is in front.
 * onNewIntent passes a tag intent to NfcCardPresenter only while the reading fragment is visible.
 * The presenter answers through onCardRead, which packs the card values into the detail fragment's
 * arguments and swaps it in.
 */
package com.cylalix.masclient.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.core.mvp.base.BaseActivity;
import app.nfc.NfcDialogHelper;
import app.util.NfcConfig;
import app.card.presenter.NfcCardPresenter;
import app.card.contract.CardReadCallback;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.BalanceInfoFragment;
import com.cylalix.masclient.fragment.ReadCardBalanceFragment;
import com.cylalix.masclient.view.CommTitleView;

import base.util.common.res.AppUtils;

import java.util.List;

/**
 * <p/>
 * 余额查询界面
 */
public class BalanceQueryActivity extends BaseActivity implements CardReadCallback {

    public CommTitleView mBalanceQueryCtv;
    public FragmentManager fragmentManager;
    public ReadCardBalanceFragment readCardFragment;
    public BalanceInfoFragment balanceInfoFragment;
    public FragmentTransaction transaction;
    public NfcCardPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_query;
    }

    @Override
    public void initData() {
        // Both fragments are created once here and reused. initView needs fragmentManager and
        // readCardFragment to be set already.
        NfcDialogHelper.showNfcDialog(this);
        fragmentManager = getSupportFragmentManager();
        readCardFragment = new ReadCardBalanceFragment();
        balanceInfoFragment = new BalanceInfoFragment();
        presenter = new NfcCardPresenter(this);
    }

    @Override
    public void initView() {
        mBalanceQueryCtv.updateHeader(true, AppUtils.getString(R.string.balance_query), false);

        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.balance_query_contianer, readCardFragment);
        transaction.commit();
    }

    @Override
    public void onCardRead(String balance, String cardFaceNo, String ticketBalance, String ticketMonths, String cardClass) {
        // These keys must match what BalanceInfoFragment reads. Note that ticketBalance is stored
        // under "balance_count" and ticketMonths under "validay".
        Bundle bundle = new Bundle();
        bundle.putString("balance", balance);
        bundle.putString("card_no", cardFaceNo);
        bundle.putString("balance_count", ticketBalance);
        bundle.putString("validay", ticketMonths);
        bundle.putString("card_class", cardClass);
        balanceInfoFragment.setArguments(bundle);

        transaction = fragmentManager.beginTransaction();
        // Replacing removes ReadCardBalanceFragment, so later tag intents fail the visibility
        // check in onNewIntent and start no further reads.
        transaction.replace(R.id.balance_query_contianer, balanceInfoFragment);
        transaction.commit();
    }

    @Override
    public void onLoginValid(Object data) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Enabling here and disabling in onPause sends NFC intents to this activity only while it
        // is in the foreground.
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
        // Every attached fragment is checked, and only a visible ReadCardBalanceFragment lets the
        // intent through. With the detail fragment showing, a tapped card is ignored.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                if (fragment instanceof ReadCardBalanceFragment) {
                    presenter.readCardInfo(intent);
                }
            }
        }
    }
}
