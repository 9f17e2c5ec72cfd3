package com.cylalix.masclient.mvp.ui.chinarow;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.NetServiceBean;
import com.cylalix.masclient.view.CommTitleView;

import app.config.AppConfig;
import g.n.a.h.adapters.NetServiceAdapter;
import app.base.ui.BaseActivity;
import app.card.contract.service.ServiceListView;
import app.card.presenter.NearbyCardPresenter;
import client.mobile.app.mvp.ui.callback.NetPointLocationListener;
import client.mobile.app.util.SpaceItemDecoration;

import common.util.app.info.AppUtils;
import map.model.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NetAddressListActivity extends BaseActivity implements ServiceListView {
    public CommTitleView ctvNetList;
    public RecyclerView rvNetAddress;
    public LinearLayout llEmpty;
    public NearbyCardPresenter netPresenter;
    public NetServiceAdapter addressAdapter;
    public List<NetServiceBean> serviceList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_address_list;
    }

    @Override
    public void initData() {
        ctvNetList.updateHeader(true, AppUtils.getString(R.string.title_net_point), false);
    }

    @Override
    public void initViews() {
        serviceList = new ArrayList<>();
        netPresenter = new NearbyCardPresenter(this);
        addressAdapter = new NetServiceAdapter(this, serviceList);
        LinearLayoutManager manager = new LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        );
        final HashMap<String, Integer> dMap = new HashMap<>();
        dMap.put("bottom_decoration", 48);
        dMap.put("left_decoration", 48);
        dMap.put("right_decoration", 48);
        rvNetAddress.addItemDecoration(new SpaceItemDecoration(dMap));
        rvNetAddress.setLayoutManager(manager);
        rvNetAddress.setAdapter(addressAdapter);
        addressAdapter.onItemClickListener = (v, position) -> {
            final NetServiceBean bean = serviceList.get(position);
            g.a.a.b.b helper = new g.a.a.b.b(NetAddressListActivity.this);
            c_2 option = new c_2();
            option.i = c_2.b.Hight_Accuracy;
            option.a(false);
            option.c = 30000L;
            option.a(2000L);
            option.f = true;
            option.d = true;
            option.c(false);
            c_2.x = c_2.c_3.HTTP;
            option.d(false);
            option.e(true);
            option.b(true);
            option.a(c_2.e_2.DEFAULT);
            helper.a(option);
            helper.a(new NetPointLocationListener(NetAddressListActivity.this, bean));
            helper.b();
        };
        netPresenter.fetchNearbyCards(AppConfig.latitude, AppConfig.longitude);

    }


    @Override
    public void showServices(List<NetServiceBean> list) {
        hideLoading();
        serviceList.clear();
        if (list.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvNetAddress.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvNetAddress.setVisibility(View.VISIBLE);
            serviceList.addAll(list);
            addressAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTokenChecked(Object json) {

    }

    @Override
    public void showError(String message) {
        hideLoading();
        errorHandler.showMessage(message);
        llEmpty.setVisibility(View.VISIBLE);
        rvNetAddress.setVisibility(View.GONE);
    }

    //隐藏加载弹框
    public void hideLoading() {
        dismissLoading();
    }
}
