package stubs.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.LinkedHashSet;
import java.util.Set;

import app.config.AppConfig;

/**
 * Stand-in for AMap's location service under Robolectric (a shadow of AMapLocationClient): the real
 * client binds the SDK's location service and asks AMap's servers or the GPS, none of which is here,
 * so it never reports. This one reports a fixed point, the app's own default position
 * (AppConfig.latitude/longitude), on the main looper after startLocation(), unless onDestroy() came
 * first. {@link #live} holds the clients started and not yet destroyed.
 */
@Implements(AMapLocationClient.class)
public class ShadowAMapLocationClient {
    public static final Set<AMapLocationClient> live = new LinkedHashSet<>();
    @RealObject private AMapLocationClient client;
    private AMapLocationListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    /**
     * The option is ignored: each start reports one fixed point once, whatever interval or mode it
     * sets.
     */
    @Implementation
    protected void setLocationOption(AMapLocationClientOption option) {
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(AppConfig.latitude);
        location.setLongitude(AppConfig.longitude);
        live.add(client);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (live.contains(client))
                listener.onLocationChanged(location);
        });
    }

    @Implementation
    protected void onDestroy() {
        live.remove(client);
    }
}
