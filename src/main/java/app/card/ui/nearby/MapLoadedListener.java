package app.card.ui.nearby;

import android.app.Activity;

import com.amap.api.maps2d.AMap;

/**
 * Told when the service-point map has loaded; the map needs nothing more then, since the markers
 * come with the service-point list.
 */
public class MapLoadedListener implements AMap.OnMapLoadedListener {
    public Activity activity;

    public MapLoadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
    }
}
