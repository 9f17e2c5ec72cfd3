/*
 * Registration-success screen that reports page start and end to TCAgent under one page name. It
 * forwards clicks on its two buttons to the host activity as view ids through the PositionCallback
 * captured in onAttach.
 */
package com.cylalix.masclient.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.cylalix.masclient.R;

import base.util.common.res.AppUtils;

import app.card.core.mvp.base.BaseFragment;
import g.n.a.callbacks.PositionCallback;

/**
 * 注册成功页面
 *
 */
public class RegistCompleteFragment extends BaseFragment {
    /**
     * Resolved once when the fragment object is created, so both tracking calls use the same
     * string.
     */
    public final String pageName = AppUtils.getString(R.string.regist_sucess);
    public TextView binCityCardBt;
    public TextView skipTv;
    public PositionCallback callback;

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume, so each visible period is reported as
        // one start and one end.
        TCAgent.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), pageName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist_complete;
    }

    @Override
    public void loadArguments() {

    }

    @Override
    public void initView() {


    }


    /**
     * The host context must implement PositionCallback, or attaching throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (PositionCallback) context;
    }

    public void onViewClicked(View view) {
        // The host tells the two buttons apart by id, binCityCardBt or skip_tv, and decides what
        // each one does.
        callback.onSelect(view.getId());
    }
}
