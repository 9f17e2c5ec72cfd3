/*
 * Hosts two tab fragments in one container and switches between them when a tab is clicked. It
 * also acts as the view for a card-list presenter. initView adds both fragments hidden and then
 * shows the home fragment. switchTab later hides both fragments and shows the chosen one, while
 * updateTabIcons recolours the tab icons and the divider. On resume it may show a pending-order
 * dialog once, and while a mobile is set and online it asks the presenter for cards until
 * cardChecked records a result. Card results reach the single listener registered through
 * setCardListener as one bound or not-bound flag.
 */
package com.cylalix.masclient.mvp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.mvp.fragment.HomeFragment;
import com.cylalix.masclient.mvp.fragment.MeFragment;

import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardListView;
import app.card.presenter.CardListPresenter;
import app.config.AppConfig;

import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class MainActivity extends BaseActivity implements CardListView {
    public ImageView mHomeTv;
    public FrameLayout homeLayout;
    public ImageView mSettingTv;
    public FrameLayout settingLayout;
    public View divide;

    /**
     * Holds one receiver at a time, and each setCardListener call replaces it. While it is null,
     * showCards still sets cardChecked but showFailure changes nothing.
     */
    public CardListener cardListener;
    public CardListPresenter presenter;
    /**
     * 通知dialog
     */
    public Dialog noticeDialog;
    /**
     * Bundle数据
     */
    public Bundle bundleExtra;

    /**
     * Both fragments are created once per activity instance and reused on every switch. initView
     * adds each one only if it has not already been added.
     */
    public Fragment homeFragment = new HomeFragment();

    public Fragment meFragment = new MeFragment();

    /**
     * 是否展示了通知
     */
    public boolean noticeShown = false;
    /**
     * 卡片是否检测过
     */
    public boolean cardChecked;

    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        // Is null when the launching intent carried no bundle under this key.
        bundleExtra = getIntent().getBundleExtra("bundle");
    }

    @Override
    public void initView() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding each fragment hidden and showing only home later in the same transaction leaves
        // exactly one fragment visible after the commit.
        if (!homeFragment.isAdded()) {
            transaction.add(R.id.container, homeFragment);
            transaction.hide(homeFragment);
        }
        if (!meFragment.isAdded()) {
            transaction.add(R.id.container, meFragment);
            transaction.hide(meFragment);
        }
        hideFragments(transaction);
        transaction.show(homeFragment);
        // The icons are set before the commit runs, and mHomeTv and divide must already be bound
        // by this point.
        updateTabIcons(homeFragment);
        transaction.commit();
    }

    @Override
    public void onLoginValid(Object data) {

    }

    @Override
    public void showCards(List<CardBean> rows) {
        // Any successful reply counts as checked, even an empty list, so onResume stops reloading.
        // rows must be non-null because size() is called on it.
        cardChecked = true;
        if (cardListener != null) {
            // An empty list reports not bound, so zero rows gives onCardState(false).
            cardListener.onCardState(rows.size() != 0);
        }
    }

    @Override
    public void showFailure(int code, String msg) {
        if (cardListener != null) {
            // Only code 2 is treated as a definite no-card answer. Other codes leave cardChecked
            // false, so the next onResume requests the list again. With no listener registered,
            // even code 2 is not recorded.
            if (code == 2) {
                cardChecked = true;
                cardListener.onCardState(false);
            }

        }

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.pendingOrderCount != 0) {
            // noticeShown limits the dialog to one showing per activity instance, even though
            // onResume runs again on every return while the count stays non-zero.
            if (!noticeShown) {
                noticeShown = true;
                // With a count of 3, the message starts with "3" followed by the fixed text.
                String text = "" + AppConfig.pendingOrderCount + "笔未充值完成的订单\n请前往充值订单处理";
                View.OnClickListener confirmButtonClickListener;
                View.OnClickListener cancelButtonClickListener;

                confirmButtonClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the field rather than a local variable. This works
                        // because noticeDialog is assigned below before the dialog is shown and
                        // can be clicked.
                        noticeDialog.cancel();
                        openActivity(OrderActivity.class, null);
                    }
                };

                cancelButtonClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeDialog.cancel();
                    }
                };

                Dialog dialog = new Dialog(this, R.style.DialogStyle);
                dialog.setContentView(R.layout.notice_dialog_layout);
                ((TextView) dialog.findViewById(R.id.msgText)).setText(text);
                TextView confirmBtn = (TextView) dialog.findViewById(R.id.confirmBtn);
                TextView cancelBtn = (TextView) dialog.findViewById(R.id.cancelBtn);
                confirmBtn.setText("");
                confirmBtn.setOnClickListener(confirmButtonClickListener);

                cancelBtn.setText("");
                cancelBtn.setOnClickListener(cancelButtonClickListener);

                noticeDialog = dialog;
                noticeDialog.show();
            }

        }
        // Cards are fetched only when a mobile is set and isOnline is true, and only until
        // showCards or a code-2 failure sets cardChecked.
        if (!TextUtils.isEmpty(AppConfig.mobile) && AppConfig.isOnline) {
            if (!cardChecked) {
                presenter.loadCardList();
            }
        }


    }

    /**
     * Any id other than the two tab layouts matches no case and is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeLayout:
                switchTab(homeFragment);
                break;
            case R.id.settingLayout:
                switchTab(meFragment);
                break;
        }
    }


    public final void switchTab(Fragment fragment) {

        // These checks run before the hide calls, so isHidden still describes the tab now shown.
        // That tab's icon turns gray and the divider is set to its line, and updateTabIcons then
        // overwrites the divider for the target tab.
        if (!homeFragment.isHidden()) {
            mHomeTv.setImageResource(R.mipmap.main_page_tab_home_gray);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_main_bg);
        }

        if (!meFragment.isHidden()) {
            mSettingTv.setImageResource(R.mipmap.main_page_tab_profile_gray);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_me_bg);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(homeFragment);
        transaction.hide(meFragment);

        // Both fragments are hidden first, so choosing the tab that is already visible simply
        // leaves it shown.
        transaction.show(fragment);
        updateTabIcons(fragment);
        transaction.commit();
    }


    public final void hideFragments(FragmentTransaction transaction) {
        transaction.hide(homeFragment);
        transaction.hide(meFragment);
    }


    /**
     * Sets only the selected tab's green icon and its divider. The other tab's gray icon is set in
     * switchTab, so calling this alone can leave both icons green.
     */
    public final void updateTabIcons(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            mHomeTv.setImageResource(R.mipmap.main_page_tab_home_green);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_main_bg);

        }

        if (fragment instanceof MeFragment) {
            mSettingTv.setImageResource(R.mipmap.main_page_tab_profile_green);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_me_bg);
        }
    }


    /**
     * isBind is true when the card list came back non-empty. It is false when the list was empty
     * or the request failed with code 2.
     */
    public interface CardListener {
        void onCardState(boolean isBind);
    }

}
