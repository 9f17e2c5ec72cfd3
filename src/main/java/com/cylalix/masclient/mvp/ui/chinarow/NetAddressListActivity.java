/*
 * Lists nearby service points and starts a location lookup when one is tapped. initView creates
 * the shared serviceList, wires it to NetServiceAdapter and the RecyclerView, and asks
 * NearbyCardPresenter for points at the stored AppConfig latitude and longitude. The presenter
 * answers through showServices or showError, which switch between the list and the empty view. A
 * tap builds a new one-shot AMapLocationClient that reports to NetPointLocationListener together
 * with the tapped bean. locationClient keeps the latest client so it can be destroyed on the next
 * tap or with the activity.
 */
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
import app.main.core.mvp.base.BaseActivity;
import app.card.contract.service.ServiceListView;
import app.card.presenter.NearbyCardPresenter;
import client.mobile.app.mvp.ui.callback.NetPointLocationListener;
import client.mobile.app.util.SpaceItemDecoration;

import base.util.common.res.AppUtils;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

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
    /**
     * Holds only the most recent client; each tap destroys the previous one before creating
     * another.
     */
    public AMapLocationClient locationClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_address_list;
    }

    @Override
    public void initData() {
        ctvNetList.updateHeader(true, AppUtils.getString(R.string.title_net_point), false);
    }

    @Override
    public void initView() {
        serviceList = new ArrayList<>();
        netPresenter = new NearbyCardPresenter(this);
        // The adapter shares this same list object, so showServices changes it in place rather
        // than replacing it.
        addressAdapter = new NetServiceAdapter(this, serviceList);
        LinearLayoutManager manager = new LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
        );
        // Sets a spacing value of 48 for the bottom, left and right of each item, as read by
        // SpaceItemDecoration; no top value is given.
        final HashMap<String, Integer> dMap = new HashMap<>();
        dMap.put("bottom_decoration", 48);
        dMap.put("left_decoration", 48);
        dMap.put("right_decoration", 48);
        rvNetAddress.addItemDecoration(new SpaceItemDecoration(dMap));
        rvNetAddress.setLayoutManager(manager);
        rvNetAddress.setAdapter(addressAdapter);
        addressAdapter.listener = (v, position) -> {
            // position indexes serviceList, which is the same list the adapter shows.
            final NetServiceBean bean = serviceList.get(position);
            if (locationClient != null) {
                locationClient.onDestroy();
            }
            AMapLocationClient client = locationClient = new AMapLocationClient(NetAddressListActivity.this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // Requests a single high-accuracy fix with an address, without GPS first, and with a
            // 30000 ms HTTP timeout.
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setGpsFirst(false);
            option.setHttpTimeOut(30000L);
            option.setInterval(2000L);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(false);
            // This setter is static, so the HTTP protocol choice is not stored on this option
            // object.
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            option.setSensorEnable(false);
            option.setWifiScan(true);
            option.setLocationCacheEnable(true);
            option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
            client.setLocationOption(option);
            client.setLocationListener(new NetPointLocationListener(NetAddressListActivity.this, bean));
            client.startLocation();
        };
        netPresenter.fetchServicePoints(AppConfig.latitude, AppConfig.longitude);

    }


    @Override
    public void showServices(List<NetServiceBean> list) {
        hideLoading();
        // The list is cleared first so that a reply replaces earlier results instead of adding to
        // them.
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
    public void onLoginValid(Object json) {

    }

    @Override
    public void showError(String message) {
        // An error shows its message and the empty view, the same screen as an empty result.
        hideLoading();
        toast.show(message);
        llEmpty.setVisibility(View.VISIBLE);
        rvNetAddress.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the last location client so it does not keep running after the activity.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    //隐藏加载弹框
    public void hideLoading() {
        dismissLoading();
    }
}
