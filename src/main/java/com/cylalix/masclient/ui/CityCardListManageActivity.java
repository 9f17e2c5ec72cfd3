/*
 * Lists city cards in a plain ListView through CardListPresenter and opens CityCardDetailActivity
 * for a tapped card. Each onResume hides the failure layout, clears the rows and reloads behind a
 * loading dialog. showCards then replaces the whole list with the reply, and showFailure replaces
 * the list with the failure layout.
 */
package com.cylalix.masclient.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import g.n.a.h.adapters.CardBeanAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.presenter.CardListPresenter;
import app.card.contract.CardListView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.view.CommTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 城市卡列表管理界面
 */
public class CityCardListManageActivity extends BaseActivity implements CardListView {

    public CommTitleView myCardListCtv;
    public ListView pullRefreshList;
    public LinearLayout queryFailLL;
    public CardListPresenter presenter;
    public CardBeanAdapter adapter;
    /**
     * Shared with the adapter, so it is only cleared and refilled in place before
     * notifyDataSetChanged.
     */
    public ArrayList<CardBean> cardList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_card_manage;
    }

    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        adapter = new CardBeanAdapter(this, cardList);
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

        pullRefreshList.setAdapter(adapter);
        pullRefreshList.setOnItemClickListener(itemClickListener);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The card comes from the clicked view's adapter and is sent as a Serializable under
            // "cardBean".
            CardBean cardBean = (CardBean) parent.getAdapter().getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cardBean", cardBean);
            openActivity(CityCardDetailActivity.class, bundle);
        }
    };

    @Override
    public void showCards(List<CardBean> datas) {
        // There is no paging here: each reply replaces every row. A null or empty reply leaves the
        // list empty and does not show the failure layout.
        cardList.clear();
        if (datas != null && datas.size() != 0) {
            cardList.addAll(datas);
        }

        Log.e("dataBean", "" + cardList.size());
        adapter.notifyDataSetChanged();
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
        // errorCode and msg are ignored. The failure layout stays until the next onResume.
        dismissLoading();
        queryFailLL.setVisibility(View.VISIBLE);
        pullRefreshList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        queryFailLL.setVisibility(View.GONE);
        pullRefreshList.setVisibility(View.VISIBLE);
        // Clearing first empties the screen at once. The reload runs on every return to this
        // screen, for example after a card has been bound.
        if (cardList != null) {
            cardList.clear();
        }
        showLoading();
        presenter.loadCardList();
    }

    @Override
    public void onLoginValid(Object data) {
        // 绑定城市卡
        openActivity(BindCityCardActivity.class, null);
    }
}
