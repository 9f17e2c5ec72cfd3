/*
 * Shows service points on an AMap 2D map around coordinates stored in AppConfig, lets the user
 * pick one, and starts device location lookups. onCreate binds the views, then initMap creates the
 * error toaster, the list and the presenter, requests the service points and sets up the map, and
 * initListeners wires the title bar and the navigation row. The presenter answers through
 * showServices or showError; showServices fills netServices, draws one marker per entry and keeps
 * selectedNet in step with the info panel through showSelectedNet. Two location clients share
 * buildLocationOption and are released in onDestroy: one starts after the location permission is
 * granted, the other is rebuilt on each tap of the navigation row.
 */
package com.cylalix.masclient.mvp.ui.chinarow;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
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
import base.util.common.res.AppUtils;

import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class NetAddressMapActivity extends FragmentActivity implements ServiceListView {

    public CommTitleView ctvNetList;
    public MapView mapNet;
    public TextView tvNetName;
    public TextView tvNetAddress;
    public TextView tvNetDistance;
    public LinearLayout llNav;

    public ErrorHandler toaster;
    public List<NetServiceBean> netServices;
    public NearbyCardPresenter netPresenter;
    public Dialog progressDialog;
    public MyLocationStyle locationStyle;
    public AMap aMap;

    public Dialog noticeDialog;

    public NetServiceBean selectedNet;
    public AMapLocationClient locationClient;
    public AMapLocationClient navClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs first to give
        // the screen no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, AppUtils.getColor(R.color.white));
        // Only on recreation: copies the session values from the bundle back into the static
        // AppConfig fields before initMap issues its first request.
        if (null != savedInstanceState) {
            AppConfig.mobile = savedInstanceState.getString("mobile");
            AppConfig.sessionId = savedInstanceState.getString("sessionid");
            AppConfig.cryptKey = savedInstanceState.getString("sessionKey");
            AppConfig.token = savedInstanceState.getString("token");
        }
        setContentView(R.layout.activity_net_address_map);
        // Binding must come before initMap and initListeners, which read mapNet, ctvNetList and
        // llNav.
        ButterKnife.bind(this);
        initMap();
        initListeners();
        // Passes creation and the saved state on to the MapView; onPause, onResume,
        // onSaveInstanceState and onDestroy pass on the matching events, as the map view needs.
        mapNet.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        ActivityCollector.getInstance().activities.add(this);
    }

    @Override
    public void onDestroy() {
        // Releases the map view and whichever location clients exist. Each is null-checked because
        // a client exists only after the permission was granted or the navigation row was tapped.
        super.onDestroy();
        if (mapNet != null) {
            mapNet.onDestroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (navClient != null) {
            navClient.onDestroy();
        }
        ActivityCollector.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapNet.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapNet.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapNet.onSaveInstanceState(outState);
    }

    @Override
    public void showError(String msg) {
        // Closes any loading dialog first so the message is not left behind it.
        hideLoading();
        toaster.show(msg);
    }

    /**
     * Asks for coarse and fine location. Only when both are granted does it start a single-fix
     * client that reports to LocationListener; a denial does nothing. The subscription is not
     * kept, which is what the lint suppression covers.
     */
    @SuppressLint("CheckResult")
    public void requestLocation() {
        // 判断接口 Android 6.0 以上动态申请权限
        RxPermissions rxPermission = new RxPermissions(this);
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        rxPermission.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // Kept in locationClient so onDestroy can release it.
                        AMapLocationClient client = locationClient = new AMapLocationClient(this);
                        client.setLocationOption(buildLocationOption());
                        client.setLocationListener(new LocationListener(this));
                        client.startLocation();
                    }
                });
    }

    /**
     * Builds a fresh option on each call. It asks for one high-accuracy fix with GPS not preferred
     * and a 30000 ms network timeout. Address lookup, Wi-Fi scanning and cached results are
     * allowed.
     */
    public final AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        option.setHttpTimeOut(30000L);
        option.setInterval(2000L);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // 设置网络访问协议为http
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        option.setWifiScan(true);
        option.setLocationCacheEnable(true);
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

    /**
     * The toaster, the list and the presenter are created before the fetch, since the presenter's
     * callbacks (showServices, showError) use them. The map is set up only once, guarded by aMap
     * being null.
     */
    public void initMap() {
        toaster = new ErrorHandler(this);
        netServices = new ArrayList<>();
        netPresenter = new NearbyCardPresenter(this);
        // Queries service points around the coordinates already stored in AppConfig, not the fix
        // that requestLocation is about to obtain.
        netPresenter.fetchServicePoints(AppConfig.latitude, AppConfig.longitude);
        if (aMap == null) {
            aMap = mapNet.getMap();
            aMap.setOnMapLoadedListener(new MapLoadedListener(this));
            locationStyle = new MyLocationStyle();
            locationStyle.interval(3000L);
            locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));
            locationStyle.strokeColor(AppConfig.ThemeColors.primaryColor);
            locationStyle.strokeWidth(5.0F);
            locationStyle.radiusFillColor(AppConfig.ThemeColors.shadowColor);
            // Shows the custom location icon and follows updates every 3000 ms without recentring
            // the camera, so the view stays on the selected service point.
            locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationStyle(locationStyle);
        }
        requestLocation();
    }

    @Override
    public void showServices(List<NetServiceBean> services) {
        if (services.isEmpty()) {
            toaster.show("获取数据为空");
            return;
        } else {
            selectedNet = services.get(0);
            netServices.addAll(services);
            showSelectedNet();
        }
        // Every entry in netServices gets a marker. Its icon is view_marker inflated with the
        // service name and drawn to a bitmap, and the name is also the marker title, which the
        // click listener uses to find the entry.
        for (NetServiceBean netService : netServices) {
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(netService.getLat(), netService.getLng()));
            markerOption.draggable(false);
            markerOption.title(netService.getCname());
            String name = netService.getCname();
            View markerView = getLayoutInflater().inflate(R.layout.view_marker, null);
            ((TextView) markerView.findViewById(R.id.tv_view_marker)).setText(name);
            // 将标记视图绘制成位图作为图标
            markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
            aMap.addMarker(markerOption);
        }
        // Matches the clicked marker's title against the names in list order, so with duplicate
        // names the first entry wins, and a title with no match leaves the selection as it was.
        // Returning false leaves the click unconsumed, so the map's default marker handling still
        // runs.
        aMap.setOnMarkerClickListener(marker -> {
            String title = marker.getTitle();
            for (NetServiceBean netService : netServices) {
                if (title.equals(netService.getCname())) {
                    selectedNet = netService;
                    showSelectedNet();
                    break;
                }
            }
            return false;
        });
        // Centres on the selected entry, which at this point is always the first of the new list,
        // then zooms to level 14.
        LatLng latLng = new LatLng(selectedNet.getLat(), selectedNet.getLng());
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
    }

    /**
     * Fills the bottom panel from selectedNet and clears the distance field; selectedNet must be
     * non-null.
     */
    public final void showSelectedNet() {
        tvNetName.setText(selectedNet.getCname());
        tvNetAddress.setText(selectedNet.getAddr());
        tvNetDistance.setText("");
    }

    /**
     * Builds a one-button notice: the cancel button is hidden, and the confirm button cancels the
     * dialog through the noticeDialog field, which is set before show.
     */
    public void showDialog(String message) {
        View.OnClickListener confirmListener = new View.OnClickListener() {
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
        yesBtn.setOnClickListener(confirmListener);
        noBtn.setVisibility(View.GONE);
        noticeDialog = dialog;
        noticeDialog.show();
    }

    public void hideLoading() {
        cancelLoadingDialog();
    }

    /**
     * Null-checked, so calling it when no loading dialog exists does nothing.
     */
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * The right-hand title text opens NetAddressListActivity on top of this one; back finishes
     * this activity.
     */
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

        // Each tap destroys the previous navigation client before creating a new one, so at most
        // one runs, and its single fix goes to NavLocationListener. No permission request is made
        // on this path.
        llNav.setOnClickListener(view -> {
            if (navClient != null) {
                navClient.onDestroy();
            }
            AMapLocationClient client = navClient = new AMapLocationClient(this);
            client.setLocationOption(buildLocationOption());
            client.setLocationListener(new NavLocationListener(this));
            client.startLocation();
        });
    }
}
