/*
 * Registration-complete screen that forwards button clicks to the host. onAttach casts the host
 * context to PositionCallback. onViewClicked passes the clicked view's id (binCityCardBt or
 * skip_tv, per RegistCompleteFragment_ViewBinding) to onSelect. onResume and onPause mark the
 * start and end of the page for TCAgent under pageName.
 */
package com.cylalix.masclient.mvp.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.cylalix.masclient.R;

import g.n.a.callbacks.PositionCallback;
import app.card.core.mvp.base.BaseFragment;
import base.util.common.res.AppUtils;

/**
 * 注册完成页面
 */
public class RegistCompleteFragment extends BaseFragment {
    public TextView binCityCardBt;
    public TextView skipTv;

    public PositionCallback listener;
    /**
     * Resolved once, when the fragment object is created, so the same string pairs onPageStart
     * with onPageEnd.
     */
    public final String pageName = AppUtils.getString(R.string.regist_sucess);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist_complete;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement PositionCallback.
        listener = (PositionCallback) context;
    }

    public void onViewClicked(View view) {
        listener.onSelect(view.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), pageName);
    }
}
