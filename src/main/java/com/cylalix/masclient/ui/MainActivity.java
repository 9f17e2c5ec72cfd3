/*
 * Hosts a two-tab screen that switches between a home fragment and a profile fragment in one
 * container, and swaps the tab icons and divider background to mark the active tab. On resume it
 * may show a one-time dialog about unfinished recharge orders. For a logged-in user whose cards
 * are not yet loaded, it also asks CardListPresenter for the card list. A loaded list, or a
 * failure with status 2, is reported as a yes or no to the CardCheckCallback registered through
 * setCallback.
 */
package com.cylalix.masclient.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.fragment.HomeFragment;
import com.cylalix.masclient.fragment.MeFragment;

import app.main.core.mvp.base.BaseActivity;
import app.config.AppConfig;
import app.card.contract.CardListView;
import app.card.presenter.CardListPresenter;

import java.util.List;

public class MainActivity extends BaseActivity implements CardListView {
    /**
     * 首页
     */
    public ImageView mHomeTv;
    /**
     * 首页按钮
     */
    public FrameLayout homeLayout;
    /**
     * 个人中心button
     */
    public ImageView mSettingTv;
    /**
     * 个人中心按钮
     */
    public FrameLayout settingLayout;
    /**
     * 分隔线
     */
    public View divide;

    /**
     * Both fragments are created along with the activity and reused. They are added once and then
     * only shown or hidden, so each keeps its state across tab switches.
     */
    public Fragment homeFragment = new HomeFragment();
    public Fragment meFragment = new MeFragment();
    public Dialog orderDialog;
    public boolean noticeShown = false;
    public CardListPresenter presenter;
    public CardCheckCallback callback;
    public Bundle argsBundle;
    public boolean cardsLoaded;

    @Override
    public int getLayoutId() {

        return R.layout.activity_main;
    }

    @Override
    public void initView() {

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // isAdded keeps a fragment from being added twice if initView runs again.
        if (!homeFragment.isAdded()) {
            trans.add(R.id.container, homeFragment);
            trans.hide(homeFragment);
        }
        if (!meFragment.isAdded()) {
            trans.add(R.id.container, meFragment);
            trans.hide(meFragment);
        }
        // Hiding both fragments and then showing home leaves home visible after the commit,
        // whatever was added above.
        hideFragments(trans);
        trans.show(homeFragment);
        updateTabIcon(homeFragment);
        trans.commit();
    }

    public final void switchFragment(Fragment expected) {
        // The icon of the currently visible tab is grayed first, and then updateTabIcon colors the
        // chosen one; switching from home to home grays the same icon and then turns it green
        // again.
        if (!homeFragment.isHidden()) {
            mHomeTv.setImageResource(R.mipmap.main_page_tab_home_gray);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_main_bg);
        }
        if (!meFragment.isHidden()) {
            mSettingTv.setImageResource(R.mipmap.main_page_tab_profile_gray);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_me_bg);
        }

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        hideFragments(trans);
        trans.show(expected);

        updateTabIcon(expected);
        trans.commit();
    }

    /**
     * Sets only the green icon and the divider for the given tab; switchFragment grays the other
     * tab's icon beforehand.
     */
    public final void updateTabIcon(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            mHomeTv.setImageResource(R.mipmap.main_page_tab_home_green);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_main_bg);
        }
        if (fragment instanceof MeFragment) {
            mSettingTv.setImageResource(R.mipmap.main_page_tab_profile_green);
            divide.setBackgroundResource(R.mipmap.blue_home_tab_line_me_bg);
        }
    }

    public final void hideFragments(FragmentTransaction trans) {
        trans.hide(homeFragment);
        trans.hide(meFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // noticeShown limits the dialog to once per activity instance, even though onResume runs
        // each time the screen comes back. The pending count is prefixed to the message, so a
        // count of 2 gives a message that starts with 2.
        if (AppConfig.pendingOrderCount != 0 && !noticeShown) {
            noticeShown = true;
            String msgText = new StringBuilder().append(AppConfig.pendingOrderCount).append("笔未充值完成的订单\n请前往充值订单处理").toString();
            View.OnClickListener confirmListen = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Both buttons cancel the dialog, and only confirm then opens OrderActivity.
                    orderDialog.cancel();//取消dialog
                    openActivity(OrderActivity.class, null);
                }

            };
            View.OnClickListener cancelListen = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    orderDialog.cancel();//取消dialog
                }
            };
            // The dialog is built fresh whenever the notice is due. It is kept in orderDialog so
            // that the listeners created above can reach it when clicked.
            orderDialog = new Dialog(this, R.style.DialogStyle);// 创建自定义样式dialog
            //自定义dialog内部控件
            orderDialog.setContentView(R.layout.notice_dialog_layout);
            //提示内容
            TextView tv_content = orderDialog.findViewById(R.id.msgText);
            tv_content.setText(msgText);
            //确定按钮
            TextView confirmBtn = orderDialog.findViewById(R.id.confirmBtn);
            confirmBtn.setText("");
            confirmBtn.setOnClickListener(confirmListen);
            //取消按钮
            TextView cancelBtn = orderDialog.findViewById(R.id.cancelBtn);
            cancelBtn.setText("");
            cancelBtn.setOnClickListener(cancelListen);

            orderDialog.show();
        }

        // cardsLoaded stops repeat requests on later resumes once a list, or a status-2 failure
        // with a callback set, has been received. Any other failure leaves it false, so the next
        // resume asks again.
        if (!TextUtils.isEmpty(AppConfig.mobile) && AppConfig.isOnline && !cardsLoaded) {

            presenter.loadCardList();
        }
    }

    @Override
    public void onLoginValid(Object obj) {

    }

    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        argsBundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    public void showCards(List<CardBean> cardBeans) {

        // An empty list still counts as loaded: 0 cards calls onCardCheck(false) and 3 cards calls
        // onCardCheck(true).
        cardsLoaded = true;

        if (callback != null) {
            callback.onCardCheck(cardBeans.size() != 0);
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showFailure(int status, String desc) {

        // Without a callback nothing is recorded, so even a status-2 failure leaves cardsLoaded
        // false and the next resume asks again.
        if (callback != null) {
            if (status == 2) {

                // Only status 2 is reported, and it is reported as false; other statuses are
                // ignored.
                cardsLoaded = true;
                callback.onCardCheck(false);
            }
        }
    }

    /**
     * Receives true when at least one card was returned, and false for an empty list or a status-2
     * failure.
     */
    public interface CardCheckCallback {
        void onCardCheck(boolean isOkay);
    }

    public void onViewClicked(View view) {

        Fragment expectFragment;

        // Any other id returns without touching the fragments.
        switch (view.getId()) {
            case R.id.homeLayout:
                expectFragment = homeFragment;
                break;
            case R.id.settingLayout:
                expectFragment = meFragment;
                break;
            default:
                return;
        }

        switchFragment(expectFragment);
    }

    /**
     * Only one callback is held, so a new call replaces the previous one, and passing null stops
     * further reports.
     */
    public void setCallback(CardCheckCallback _callback) {
        callback = _callback;
    }
}
