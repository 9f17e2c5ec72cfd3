/*
 * Turns a location fix into a route request for the AMap app. A null fix or a non-zero error code
 * shows a toast saying location failed. Otherwise it builds an amapuri route from the fix to
 * netService's lat, lng and cname and starts it, showing a toast when the app cannot be found.
 */
package client.mobile.app.mvp.ui.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.cylalix.masclient.R;
import com.cylalix.masclient.mvp.bean.NetServiceBean;

import app.util.ErrorHandler;
import base.util.common.res.AppUtils;

/**
 * Once the user is located, opens the AMap app's route from there to the service point; says so
 * when the user can't be located or no AMap app is installed.
 */
public class NetPointLocationListener implements AMapLocationListener {
    public Activity activity;
    public NetServiceBean netService;

    public NetPointLocationListener(Activity activity, NetServiceBean netService) {
        this.activity = activity;
        this.netService = netService;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 is the only case treated as a usable fix.
        if (location == null || location.getErrorCode() != 0) {
            new ErrorHandler(activity).show(AppUtils.getString(R.string.location_failed));
            return;
        }
        // Only the destination name is URL-encoded. The coordinates are doubles written in their
        // default text form, and dev and t are passed as fixed values.
        Uri route = Uri.parse("amapuri://route/plan/?slat=" + location.getLatitude()
                + "&slon=" + location.getLongitude() + "&dlat=" + netService.getLat()
                + "&dlon=" + netService.getLng() + "&dname=" + Uri.encode(netService.getCname())
                + "&dev=0&t=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, route);
        // Pinning the intent to this package makes startActivity throw ActivityNotFoundException
        // when the app is absent, rather than opening another handler.
        intent.setPackage("com.autonavi.minimap");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new ErrorHandler(activity).show(AppUtils.getString(R.string.no_map_app));
        }
    }
}
