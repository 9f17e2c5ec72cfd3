/*
 * Lists the user's cards in a pull-to-refresh list, loads them through CardListPresenter, and
 * opens CityCardDetailActivity for a tapped row. Each onResume hides the failure layout, clears
 * the rows, sets page 1 and reloads behind a loading dialog. A pull-down goes back to page 1 and a
 * pull-up moves pageIndex on. Replies arrive in showCards, which appends to the same cardList the
 * adapter was built on. showFailure replaces the list with the failure layout.
 */
package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import g.n.a.h.adapters.CardListAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.presenter.CardListPresenter;
import app.card.contract.CardListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.view.CommTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 银行卡列表管理界面
 */
public class BankCardListManageActivity extends BaseActivity implements CardListView {

    public CommTitleView myCardListCtv;
    public PullToRefreshListView pullRefreshList;
    public LinearLayout queryFailLL;
    public CardListPresenter presenter;
    public CardListAdapter adapter;
    /**
     * The page to request next: 1 after a resume or a pull-down, and one higher after each
     * accepted pull-up. It is not passed to loadCardList as an argument.
     */
    public int pageIndex = 1;
    /**
     * The adapter holds this very list, so it must only be changed in place with clear and addAll
     * and then followed by notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    public ArrayList<CardBean> cardList = new ArrayList<>();
    public boolean loadingMore = false;
    /**
     * Set by a pull-down, so its result clears the list before adding; that result sets it back,
     * so pull-up pages are added to the rows.
     */
    public boolean reloading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card_manage;
    }

    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        adapter = new CardListAdapter(this, cardList, "0");
    }

    @Override
    public void initView() {
        myCardListCtv.updateHeader(true, getResources().getString(R.string.card_manage),true);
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

        // BOTH turns on the header pull (reload from page 1) and the footer pull (next page),
        // which map to the two callbacks of refreshListener.
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH); // 设置模式
        // The arguments (true, false) select only the header labels. Further down, (false, true)
        // selects only the footer labels.
        ILoadingLayout startLabels = pullRefreshList.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = pullRefreshList.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开载入...");
        ListView actualListView = pullRefreshList.getRefreshableView();
        // A transparent selector removes the pressed highlight on rows.
        actualListView.setSelector(android.R.color.transparent);
        pullRefreshList.setOnRefreshListener(refreshListener);
        pullRefreshList.setAdapter(adapter);

        pullRefreshList.setOnItemClickListener(itemClickListener);
    }

    public PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            pageIndex = 1;
            reloading = true;
            presenter.loadCardList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-up moves pageIndex on, for example from 1 to 2, and asks for a load only
            // while loadingMore is false.
            if (!loadingMore) {
                pageIndex++;
                presenter.loadCardList();
            }
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row object comes from the clicked view's adapter and is sent as a Serializable
            // under "cardBean".
            CardBean cardBean = (CardBean) parent.getAdapter().getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardBean", cardBean);
            openActivity(CityCardDetailActivity.class, bundle);
        }
    };

    @Override
    public void showCards(List<CardBean> datas) {
        if (datas == null) datas = new ArrayList<>();   // a reply without a card, as the city list takes it
        // An empty reply while no rows are shown, such as the first reply after onResume, brings
        // up the failure layout. The method then continues and still adds the empty data.
        if (cardList != null && cardList.size() == 0 && datas.size() == 0) {
            showFailure(0, null);
        }
        if (reloading) {
            if (cardList != null) {
                cardList.clear();
            }
            reloading = false;
        }
        Log.e("dataBean", "" + datas.size());
        cardList.addAll(datas);
        adapter.notifyDataSetChanged();
        // onRefreshComplete waits 1000 ms, so the pull header or footer stays visible for a second
        // after the rows change.
        pullRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshList.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public void showFailure(int errorCode, String msg) {
        // errorCode and msg are ignored here. The list stays hidden until onResume makes it
        // visible again.
        dismissLoading();
        queryFailLL.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes any failure layout left from the previous visit before reloading.
        queryFailLL.setVisibility(View.GONE);
        pullRefreshList.setVisibility(View.VISIBLE);
        // The rows are cleared here, not through reloading. The first reply is therefore appended
        // to an empty list and hits the empty-reply check in showCards.
        if (cardList != null) {
            cardList.clear();
        }
        pageIndex = 1;
        showLoading();
        presenter.loadCardList();
    }

    @Override
    public void onLoginValid(Object data) {
        // 绑定城市卡
        openActivity(BindCityCardActivity.class, null);
    }
}
