/*
 * Shows the user's cards in a pull-to-refresh list with a failure panel, and opens a detail screen
 * when a row is tapped. Each onResume hides the panel, empties cardList, resets pageIndex to 1,
 * shows a loading dialog and asks CardListPresenter to load cards. Results arrive in showCards,
 * which appends to cardList, the list shared with CardListAdapter, then notifies the adapter.
 * Pull-down sets isRefreshing so the next reply clears old rows first, and pull-up increments
 * pageIndex before loading again. The title's right button calls dispatchClick(0), and
 * onLoginValid opens the bind screen.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.view.CommTitleView;

import g.n.a.h.adapters.CardListAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardListView;
import app.card.presenter.CardListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡管理页面
 */
public class BankCardListManageActivity extends BaseActivity implements CardListView {

    public CommTitleView myCardListCtv;
    public CardListPresenter presenter;
    public PullToRefreshListView pullRefreshList;
    public CardListAdapter cardAdapter;
    /**
     * Page counter starting at 1: set back to 1 on resume and on pull-down, and raised by one on
     * each pull-up.
     */
    public int pageIndex = 1;
    /**
     * Backing list given to the adapter in initData. It is cleared and refilled in place and never
     * reassigned, so the adapter keeps showing the same list object.
     */
    public ArrayList<CardBean> cardList = new ArrayList<>();
    public boolean isLoading = false;
    /**
     * Set by a pull-down through setRefreshing and cleared by showCards once it has dropped the
     * old rows.
     */
    public boolean isRefreshing = false;
    public LinearLayout queryFailLL;

    /**
     * Pull-down restarts at page 1 and marks a refresh; pull-up asks for the next page. Both go
     * through the static accessors below to reach the activity.
     */
    public PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            setRefreshing(BankCardListManageActivity.this, true);
            pageIndex = 1;
            getPresenter(BankCardListManageActivity.this).loadCardList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up does nothing while isLoading is true.
            if (!isLoading(BankCardListManageActivity.this)) {
                pageIndex++;
                getPresenter(BankCardListManageActivity.this).loadCardList();
            }
        }
    };
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle bundle = new Bundle();
            // The row's CardBean is taken from the adapter by position and handed on as a
            // Serializable extra under the key cardBean.
            CardBean cardBean = (CardBean) parent.getAdapter().getItem(position);
            bundle.putSerializable("cardBean", cardBean);
            openActivity(CityCardDetailActivity.class, bundle);
        }
    };

    public BankCardListManageActivity() {
    }


    @Override
    public void showCards(List<CardBean> list) {
        if (list == null) list = new ArrayList<>();   // a reply without a card, as the city list takes it
        // The failure panel shows when nothing is held and the reply is empty, as on a first load
        // with no cards; the steps below still run after it.
        if (cardList != null && cardList.size() == 0 && list.size() == 0) {
            showFailure(0, null);
        }
        // After a pull-down the old rows are cleared before appending, so a refresh replaces the
        // list instead of extending it. For example, 5 held rows plus a 5-row reply gives 5 rows,
        // not 10.
        if (isRefreshing) {
            if (cardList != null) {
                cardList.clear();
            }
            isRefreshing = false;
        }
        Log.e("dataBean", "" + list.size());
        cardList.addAll(list);
        cardAdapter.notifyDataSetChanged();

        // The refresh indicator is closed one second after the rows are added, not at once.
        pullRefreshList.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullRefreshList.onRefreshComplete();
            }
        }, 1000);

    }

    @Override
    public void initView() {
        myCardListCtv.updateHeader(true, getResources().getString(R.string.card_manage), true);
        myCardListCtv.setRightText(getResources().getString(R.string.insert), 0);
        myCardListCtv.setOperateListener(new CommTitleView.OperateListener() {
            @Override
            public void onBackClick() {

            }

            @Override
            public void onRightClick() {
                dispatchClick(0);
            }
        });
        // Mode BOTH turns on both pull-down and pull-up. The proxy for (true, false) is the header
        // and the proxy for (false, true) is the footer, and every label on both is set to empty
        // text.
        PullToRefreshBase refreshView = pullRefreshList;
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout loadingLayoutProxy = refreshView.getLoadingLayoutProxy(true, false);
        loadingLayoutProxy.setPullLabel("");
        loadingLayoutProxy.setRefreshingLabel("");
        loadingLayoutProxy.setReleaseLabel("");

        // Setting the text in the bottom refreshing label
        loadingLayoutProxy = refreshView.getLoadingLayoutProxy(false, true);
        loadingLayoutProxy.setPullLabel("");
        loadingLayoutProxy.setRefreshingLabel("");
        loadingLayoutProxy.setReleaseLabel("");
        ((ListView) refreshView.getRefreshableView()).setSelector(android.R.color.transparent);

        // Set a listener to be invoked when the list should be refreshed.
        refreshView.setOnRefreshListener(refreshListener);
        // cardAdapter comes from initData, which must run before this.
        pullRefreshList.setAdapter(cardAdapter);
        pullRefreshList.setOnItemClickListener(itemClickListener);
    }

    /**
     * These static accessors let the anonymous refreshListener read and set the presenter and the
     * two flags on a given activity.
     */
    public static CardListPresenter getPresenter(BankCardListManageActivity cardListManageActivity) {
        return cardListManageActivity.presenter;
    }

    public static boolean setRefreshing(BankCardListManageActivity cardListManageActivity, boolean refreshing) {
        return cardListManageActivity.isRefreshing = refreshing;
    }

    public static boolean isLoading(BankCardListManageActivity cardListManageActivity) {
        return cardListManageActivity.isLoading;
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Ignores the code and the message: it hides the loading dialog and swaps the list for the
     * failure panel, and onResume swaps them back.
     */
    @Override
    public void showFailure(int errorCode, String msg) {
        dismissLoadingDialog();
        queryFailLL.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.GONE);
    }

    @Override
    public void onLoginValid(Object data) {
        openActivity(BindCityCardActivity.class, null);
    }


    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Runs every time the screen returns to the front, for example when coming back from the bind
     * screen. The list is therefore reloaded from page 1 with a loading dialog each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryFailLL.setVisibility(View.GONE);
        pullRefreshList.setVisibility(View.VISIBLE);
        if (cardList != null) {
            cardList.clear();
        }
        pageIndex = 1;
        showLoading();
        presenter.loadCardList();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_manage;
    }

    /**
     * The adapter wraps cardList itself, so later clears and additions to cardList show up after
     * notifyDataSetChanged.
     */
    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        cardAdapter = new CardListAdapter(this, cardList, "");

    }


}
