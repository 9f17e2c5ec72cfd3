package com.cylalix.masclient.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.cylalix.masclient.R;

import support.util.ResourceUtils;

import app.shared.core.base.BaseFragment;
import app.shared.core.callback.RegistCallback;

/**
 * 注册成功页面
 *
 */
public class RegistCompleteFragment extends BaseFragment {
    public final String pageName = ResourceUtils.getString(R.string.regist_sucess);
    public TextView binCityCardBt;
    public TextView skipTv;
    public RegistCallback callback;

    /**
     * Page end and page start events are paired with pageName for TalkingData analytics.
     */
    @Override
    public void r0() {
        super.r0();
        TCAgent.onPageEnd(g(), pageName);
    }

    @Override
    public void w0() {
        super.w0();
        TCAgent.onPageStart(g(), pageName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_regist_complete;
    }

    @Override
    public void readArguments() {

    }

    @Override
    public void initView() {


    }


    /**
     * The host context must implement RegistCallback, or attaching throws ClassCastException.
     */
    @Override
    public void a(Context context) {
        super.a(context);
        callback = (RegistCallback) context;
    }

    /**
     * The view id is passed through unchanged, so the host decides what each button does.
     */
    public void onViewClicked(View view) {
        callback.onButtonClick(view.getId());
    }
}
