/*
 * Hosts the registration flow in one container, swapping between a registration fragment and a
 * registration-complete fragment. initView fetches the fragment manager and shows the registration
 * page, and onRefresh switches to the completion page. onLoginValid takes a view id sent up from a
 * fragment, opens the matching follow-up screen, and always closes this activity. Both fragments
 * are created on first use and reused on later switches.
 */
package com.cylalix.masclient.mvp.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tendcloud.tenddata.TCAgent;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.fragment.RegistCompleteFragment;
import com.cylalix.masclient.mvp.fragment.RegistFragment;
import com.cylalix.masclient.mvp.ui.newui.HomeActivity;

import base.util.common.res.AppUtils;

import app.main.core.mvp.base.BaseActivity;

import g.n.a.callbacks.PositionCallback;

/**
 * <pre>
 *     desc   : 注册
 * </pre>
 */
public class RegistActivity extends BaseActivity implements PositionCallback {
    /**
     * Type keys accepted by showFragment; any other value commits an empty transaction.
     */
    public static final int FRAGMENT_REGIST = 5001;
    public static final int FRAGMENT_REGIST_COMPLETE = 5002;

    public FragmentManager fragmentManager;
    public FragmentTransaction fragmentTransaction;
    /**
     * 注册fragment
     */
    public RegistFragment registFragment;
    public RegistCompleteFragment registCompleteFragment;
    /**
     * Resolved once when the activity object is built, and used as the page name passed to TCAgent
     * after skipping.
     */
    public final String registSuccessMsg =  AppUtils.getString(R.string.regist_sucess);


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
        fragmentManager = getSupportFragmentManager();
        showFragment(RegistActivity.FRAGMENT_REGIST);
    }


    @Override
    public void onSelect(int type) {
        dispatchClick(type);
    }

    // 注册成功后显示注册完成页
    @Override
    public void onRefresh() {
        showFragment(RegistActivity.FRAGMENT_REGIST_COMPLETE);
    }

    //Activity与Fragment间的数据传递
    @Override
    public void onLoginValid(Object value) {
            // The value must be a boxed Integer: a null throws NullPointerException and any other
            // type throws ClassCastException on this unboxing cast.
            int res = (int)value;
            switch (res){
                case R.id.binCityCardBt:
                    openActivity(BindCityCardActivity.class, null);
                    break;
                case R.id.skip_tv:
                    toast.show("");
                    openActivity(HomeActivity.class, null);
                    TCAgent.onPageStart(this, registSuccessMsg);
                    break;
            }
        // Runs for every id, including ids that match neither case, so this screen always closes
        // here.
        finish();
    }

    public void showFragment(int type){
        // A fresh transaction is begun on each call because a committed transaction cannot be
        // reused; the field only keeps the latest one.
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (type){
            case  RegistActivity.FRAGMENT_REGIST:
                if (registFragment == null){
                    registFragment = new RegistFragment();
                }
                fragmentTransaction.replace(R.id.registe_contianer, registFragment);
                break;
            case  RegistActivity.FRAGMENT_REGIST_COMPLETE:
                if (registCompleteFragment == null){
                    registCompleteFragment = new RegistCompleteFragment();
                }
                // An empty bundle is set on every switch, so the completion fragment receives no
                // data from here.
                registCompleteFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.registe_contianer, registCompleteFragment);
                break;
        }
        // Allows the swap even after the activity has saved its state, at the cost of the change
        // being lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
