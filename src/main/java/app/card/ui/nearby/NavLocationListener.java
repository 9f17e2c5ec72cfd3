package app.card.ui.nearby;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cylalix.masclient.mvp.ui.chinarow.NetAddressMapActivity;

import client.mobile.app.mvp.ui.callback.NetPointLocationListener;

/**
 * Once the user is located, starts the route to the service point selected on the map.
 */
public class NavLocationListener implements AMapLocationListener {
    public Activity activity;

    public NavLocationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // The host must be a NetAddressMapActivity; any other activity fails this cast.
        NetAddressMapActivity map = (NetAddressMapActivity) activity;
        // With no service point selected, the new position is dropped.
        if (map.selectedNet != null) {
            new NetPointLocationListener(activity, map.selectedNet).onLocationChanged(location);
        }
    }
}
