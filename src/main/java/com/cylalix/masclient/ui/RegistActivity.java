package com.cylalix.masclient.ui;

import android.os.Bundle;

import com.tendcloud.tenddata.TCAgent;
import com.cylalix.masclient.R;
import com.cylalix.masclient.fragment.RegistCompleteFragment;
import com.cylalix.masclient.fragment.RegistFragment;
import com.cylalix.masclient.ui.newui.HomeActivity;

import d.l.d.b0;
import d.l.d.k0;
import d.r.h0;

import common.app.core.base.BaseActivity;

import common.app.core.listener.FragmentActionListener;

/**
 * <pre>
 *     desc   : 注册
 * </pre>
 */
public class RegistActivity extends BaseActivity implements FragmentActionListener{
    public static final int FRAGMENT_REGIST = 5001;
    public static final int FRAGMENT_REGIST_COMPLETE = 5002;

    public b0 fragmentManager;
    public k0 fragmentTransaction;
    /**
     * 注册fragment
     */
    public RegistFragment registFragment;
    public RegistCompleteFragment registCompleteFragment;
    public final String registSuccessMsg =  h0.g(R.string.regist_sucess);


    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //获取fragment的manager
        fragmentManager = u();
        showFragment(RegistActivity.FRAGMENT_REGIST);
    }


    @Override
    public void onAction(int type) {
        sendData(Integer.valueOf(type));
    }

    @Override
    public void toHome() {
        openActivity(HomeActivity.class, null);
    }

    //Activity与Fragment间的数据传递
    @Override
    public void handleData(Object value) {
            int res = (int)value;
            switch (res){
                case R.id.binCityCardBt:
                    openActivity(BindCityCardActivity.class, null);
                    break;
                case R.id.skip_tv:
                    toastHelper.show("");
                    openActivity(HomeActivity.class, null);
                    TCAgent.onPageStart(this, registSuccessMsg);
                    break;
            }
        finish();
    }

    public void showFragment(int type){
        fragmentTransaction = fragmentManager.a();
        Bundle bundle = new Bundle();
        switch (type){
            case  RegistActivity.FRAGMENT_REGIST:
                if (registFragment == null){
                    registFragment = new RegistFragment();
                }
                fragmentTransaction.b(R.id.registe_contianer, registFragment);
                break;
            case  RegistActivity.FRAGMENT_REGIST_COMPLETE:
                if (registCompleteFragment == null){
                    registCompleteFragment = new RegistCompleteFragment();
                }
                registCompleteFragment.k(bundle);
                fragmentTransaction.b(R.id.registe_contianer, registCompleteFragment);
                break;
        }
        fragmentTransaction.b();
    }

}
