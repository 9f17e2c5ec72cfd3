/*
 * Lists the user's transit cards in a plain ListView backed by CardBeanAdapter, with a failure
 * panel and a title button that calls dispatchClick(0). Every onResume hides the panel, empties
 * cardList, shows a loading dialog and asks CardListPresenter for cards. showCards replaces
 * cardList's contents with the reply and refreshes the adapter. Tapping a row opens
 * CityCardDetailActivity with that CardBean as a Serializable extra.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.CardBean;
import com.cylalix.masclient.view.CommTitleView;

import g.n.a.h.adapters.CardBeanAdapter;
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.CardListView;
import app.card.presenter.CardListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交卡管理页面
 */
public class CityCardListManageActivity extends BaseActivity implements CardListView {

    public CommTitleView myCardListCtv;
    public CardListPresenter presenter;
    public ListView pullRefreshList;
    public CardBeanAdapter cardAdapter;
    /**
     * Shared with the adapter from initData and only cleared and refilled in place, never
     * reassigned.
     */
    public ArrayList<CardBean> cardList = new ArrayList<>();
    public LinearLayout queryFailLL;
    /**
     * Created in the constructor, before any view exists, and attached to the list in initView.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public CityCardListManageActivity() {
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                CardBean cardBean = (CardBean) parent.getAdapter().getItem(position);
                bundle.putSerializable("cardBean", cardBean);
                openActivity(CityCardDetailActivity.class, bundle);
            }
        };
    }

    /**
     * Clears first, so each reply replaces the shown rows. A null or empty reply leaves the list
     * empty without showing the failure panel.
     */
    @Override
    public void showCards(List<CardBean> list) {
        cardList.clear();
        if (null != list) {
            if (list.size() != 0) {
                cardList.addAll(list);
            }
        }
        Log.e("dataBean", "" + cardList.size());
        cardAdapter.notifyDataSetChanged();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    /**
     * Ignores the code and message, hiding the loading dialog and swapping the list for the
     * failure panel until the next onResume.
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
     * Runs on every return to the screen, so the cards are fetched again each time, for example
     * after binding a new card.
     */
    @Override
    public void onResume() {
        super.onResume();
        queryFailLL.setVisibility(View.GONE);
        pullRefreshList.setVisibility(View.VISIBLE);
        if (cardList != null) {
            cardList.clear();
        }
        showLoading();
        presenter.loadCardList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_card_manage;
    }

    @Override
    public void initData() {
        presenter = new CardListPresenter(this);
        // The adapter wraps cardList itself, so showCards only has to change that list and call
        // notifyDataSetChanged.
        cardAdapter = new CardBeanAdapter(this, cardList);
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
        pullRefreshList.setAdapter(cardAdapter);
        pullRefreshList.setOnItemClickListener(itemClickListener);
    }
}
