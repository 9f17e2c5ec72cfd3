package com.cylalix.masclient.mvp.ui.chinarow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.NetServiceBean;
import com.cylalix.masclient.view.CommTitleView;

import app.base.ui.ActivityCollector;
import app.card.contract.service.ServiceListView;
import app.card.presenter.NearbyCardPresenter;
import app.card.ui.nearby.LocationListener;
import app.card.ui.nearby.MapLoadedListener;
import app.card.ui.nearby.NavLocationListener;
import app.config.AppConfig;
import app.util.ErrorHandler;
import app.util.StatusBarUtils;
import base.util.common.helper.AppUtils;

import e.k.d.d_2;

import map.model.c_2;
import app.motion.e1;
import app.motion.q;
import map.model2.f_2;
import map.model2.j_2;
import g.l.a.e_2;

import java.util.ArrayList;
import java.util.List;

public class NetAddressMapActivity extends d_2 implements ServiceListView {

    public CommTitleView ctvNetList;
    public MapView mapNet;
    public TextView tvNetName;
    public TextView tvNetAddress;
    public TextView tvNetDistance;
    public LinearLayout llNav;

    public ErrorHandler toaster;
    public List<NetServiceBean> netServices;
    public NearbyCardPresenter routeHelper;
    public g.b.b.a.a progressDialog;
    public j_2 locationStyle;
    public g.a.a.d.a aMap;

    public Dialog noticeDialog;

    public NetServiceBean selectedNet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, AppUtils.getColor(R.color.white));
        if (null != savedInstanceState) {
            AppConfig.token = savedInstanceState.getString("mobile");
            AppConfig.appId = savedInstanceState.getString("sessionid");
            AppConfig.cryptKey = savedInstanceState.getString("sessionKey");
            AppConfig.message = savedInstanceState.getString("token");
        }
        setContentView(R.layout.activity_net_address_map);
        ButterKnife.a(this);
        initMap();
        initListeners();
        mapNet.a(savedInstanceState);
        ActivityCollector.getInstance().activities.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapNet != null) {
            mapNet.a();
        }
        ActivityCollector.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapNet.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapNet.c();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapNet.b(outState);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        toaster.showMessage(msg);
    }

    @SuppressLint("CheckResult")
    public void requestLocation() {
        // 判断接口 Android 6.0 以上动态申请权限
        e_2 rxPermission = new e_2(this);
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        h.a.a.a.b.b(e_2.b_3)
                .a(new g.l.a.d_2(rxPermission, permissions))
                .a(granted -> {
                    if (granted) {
                        g.a.a.b.b client = new g.a.a.b.b(this);
                        client.a(buildLocationOption());
                        client.a(new LocationListener(this));
                        client.b();
                    }
                });
    }

    public final c_2 buildLocationOption() {
        c_2 option = new c_2();
        // 设置定位模式为高精度模式
        option.i = c_2.b.Hight_Accuracy;
        option.k = false;
        option.c = 30000L;
        option.a(2000L);
        option.f = true;
        option.d = true;
        option.n = false;
        // 设置网络访问协议为http
        c_2.x = c_2.c_3.HTTP;
        option.o = false;
        option.p = true;
        option.g_3 = option.p ? option.h : false;
        option.m = true;
        option.s = c_2.e_2.DEFAULT;
        return option;
    }

    public void initMap() {
        toaster = new ErrorHandler(this);
        netServices = new ArrayList<>();
        routeHelper = new NearbyCardPresenter(this);
        routeHelper.fetchNearbyCards(AppConfig.latitude, AppConfig.longitude);
        if (aMap == null) {
            aMap = mapNet.getMap();
            aMap.a(new MapLoadedListener(this));
            locationStyle = new j_2();
            locationStyle.i = 3000L;
            g.a.a.d.i.a icon = null;
            try {
                Context context = q.c;
                if (context != null) {
                    icon = g.a.a.d.i.b.a(BitmapFactory.decodeStream(context.getResources()
                            .openRawResource(R.drawable.navi_map_gps_locked)));
                }
            } catch (Throwable e) {
                e1.a(e, "BitmapDescriptorFactory", "fromResource");
            }
            locationStyle.b = icon;
            locationStyle.f = AppConfig.ThemeColors.primaryColor;
            locationStyle.g = 5.0F;
            locationStyle.e = AppConfig.ThemeColors.shadowColor;
            locationStyle.h = 6;
            aMap.a(true);
            aMap.a(locationStyle);
        }
        requestLocation();
    }

    @Override
    public void showServices(List<NetServiceBean> services) {
        if (services.isEmpty()) {
            toaster.showMessage("获取数据为空");
            return;
        } else {
            selectedNet = services.get(0);
            netServices.addAll(services);
            showSelectedNet();
        }
        for (NetServiceBean netService : netServices) {
            g.a.a.d.i.i_2 markerOption = new g.a.a.d.i.i_2();
            markerOption.a(new f_2(netService.getLat(), netService.getLng()));
            markerOption.a(false);
            markerOption.a(netService.getCname());
            String name = netService.getCname();
            View markerView = getLayoutInflater().inflate(R.layout.view_marker, null);
            ((TextView) markerView.findViewById(R.id.tv_view_marker)).setText(name);
            // 将标记视图绘制成位图作为图标
            g.a.a.d.i.a icon = null;
            try {
                Context context = q.c;
                if (context != null) {
                    FrameLayout layout = new FrameLayout(context);
                    layout.addView(markerView);
                    layout.destroyDrawingCache();
                    Bitmap bitmap;
                    try {
                        layout.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
                        layout.buildDrawingCache();
                        bitmap = layout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
                    } catch (Throwable e) {
                        e1.a(e, "BitmapDescriptorFactory", "getViewBitmap");
                        bitmap = null;
                    }
                    icon = g.a.a.d.i.b.a(bitmap);
                }
            } catch (Throwable e) {
                e1.a(e, "BitmapDescriptorFactory", "fromView");
            }
            markerOption.a(icon);
            aMap.a(markerOption);
        }
        aMap.a(marker -> {
            String title = marker.c();
            for (NetServiceBean netService : netServices) {
                if (title.equals(netService.getCname())) {
                    selectedNet = netService;
                    showSelectedNet();
                    break;
                }
            }
            return false;
        });
        f_2 latLng = new f_2(selectedNet.getLat(), selectedNet.getLng());
        aMap.a(AppUtils.changeLatLng(latLng));
        aMap.a(AppUtils.zoomTo(14f));
    }

    public final void showSelectedNet() {
        tvNetName.setText(selectedNet.getCname());
        tvNetAddress.setText(selectedNet.getAddr());
        tvNetDistance.setText("");
    }

    public void showDialog(String message) {
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeDialog.cancel();
            }
        };
        Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.notice_dialog_layout);
        TextView msgText = (TextView) dialog.findViewById(R.id.msgText);
        msgText.setText(message);

        TextView yesBtn = (TextView) dialog.findViewById(R.id.confirmBtn);
        TextView noBtn = (TextView) dialog.findViewById(R.id.cancelBtn);

        yesBtn.setText("");
        yesBtn.setOnClickListener(listener1);
        noBtn.setVisibility(View.GONE);
        noticeDialog = dialog;
        noticeDialog.show();
    }

    public void hideLoading() {
        cancelLoadingDialog();
    }

    public void cancelLoadingDialog() {
        Dialog dialog = progressDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public void initListeners() {
        ctvNetList.updateHeader(true, AppUtils.getString(R.string.title_net_point), true);
        ctvNetList.setRightText(getResources().getString(R.string.txt_see_more), 0);
        ctvNetList.setBackOperate(true);
        ctvNetList.setOperateListener(new CommTitleView.OperateListener() {
            @Override
            public void onBackClick() {
                NetAddressMapActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent(NetAddressMapActivity.this, NetAddressListActivity.class);
                NetAddressMapActivity.this.startActivity(intent);
            }
        });

        llNav.setOnClickListener(view -> {
            g.a.a.b.b client = new g.a.a.b.b(this);
            client.a(buildLocationOption());
            client.a(new NavLocationListener(this));
            client.b();
        });
    }
}
