/*
 * Copies the latitude and longitude of each successful fix into the static AppConfig fields.
 */
package app.card.ui.nearby;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import app.config.AppConfig;

/**
 * Keeps the user's position, once located, in AppConfig for the service-point searches.
 */
public class LocationListener implements AMapLocationListener {
    public Activity activity;

    public LocationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null location or a nonzero error code leaves the last stored position in place.
        if (location != null && location.getErrorCode() == 0) {
            AppConfig.latitude = location.getLatitude();
            AppConfig.longitude = location.getLongitude();
        }
    }
}
