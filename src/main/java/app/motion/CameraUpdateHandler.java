/*
 * Applies one CameraUpdateEvent to a MapView by dispatching on its type: scrolling, zoom steps,
 * absolute or relative zoom, center and zoom changes, or bounds fitting through the view's
 * callbacks. After the dispatch it refreshes the view when the starting zoom differs from
 * zoomLevel and the view options ask for it. It then stops StopTracker. Exceptions are logged, not
 * thrown.
 */
package app.motion;

import android.graphics.Point;

import map.camera.CameraUpdateEvent;
import map.model2.CameraUpdate;
import map.model2.LatLng;

/**
 * 执行对地图的相机更新操作
 */
public class CameraUpdateHandler {
    public MapView mapView;
    /**
     * This class only reads zoomLevel, as the baseline that the starting zoom is compared with
     * before a refresh.
     */
    public int zoomLevel = 0;

    public CameraUpdateHandler(MapView mapView) {
        this.mapView = mapView;
    }

    public void runCameraUpdate(CameraUpdateEvent event) {
        CameraUpdate update = null;
        CameraUpdateEvent.Type type;

        try {
            // Without a view or callbacks, it returns before the refresh and StopTracker steps.
            if (mapView == null || mapView.callbacks == null) {
                return;
            }
            // The zoom is captured before the update, so zoomBy and the refresh check both see the
            // starting zoom.
            float currentZoom = mapView.getZoom();
            type = event.type;

            if (type == CameraUpdateEvent.Type.scrollBy) {
                if (mapView.callbacks != null) {
                    mapView.callbacks.scrollBy((int) event.dx, (int) event.dy);
                }
                mapView.postInvalidate();
            } else if (type == CameraUpdateEvent.Type.zoomIn) {
                mapView.callbacks.zoomStep(true);
            } else if (type == CameraUpdateEvent.Type.zoomOut) {
                mapView.callbacks.zoomStep(false);
            } else if (type == CameraUpdateEvent.Type.zoomTo) {
                float zoom = event.zoom;
                mapView.callbacks.zoomTo(zoom);
            } else if (type == CameraUpdateEvent.Type.zoomBy) {
                float zoomBy = event.zoomDelta;
                // The sum goes through calcZoom, and zoomAt gets the difference from the start: at
                // zoom 10 with delta 1.5, if calcZoom returns 11.5, zoomAt receives 1.5.
                float clampedZoom = mapView.calcZoom(currentZoom + zoomBy);
                Point focus = event.point;
                float zoomChange = clampedZoom - currentZoom;
                if (focus != null) {
                    mapView.zoomAt(zoomChange, focus, false, 0L);
                } else {
                    mapView.callbacks.zoomTo(clampedZoom);
                }
            } else if (type == CameraUpdateEvent.Type.newCameraPosition) {
                update = event.cameraUpdate;
                if (update != null) {
                    LatLng latlng = update.target;
                    // Degrees become integer millionths, truncated toward zero, so 12.5 gives
                    // 12500000; longitude goes into IntPoint first.
                    int lngE6 = (int) (latlng.longitude * 1e6D);
                    int latE6 = (int) (latlng.latitude * 1e6D);
                    Callbacks callbacks = mapView.callbacks;
                    IntPoint intPoint = new IntPoint(lngE6, latE6);
                    float targetZoom = update.zoom;
                    // Center and zoom are applied together only when both are valid; otherwise
                    // neither changes.
                    if (callbacks.isValidCenter(intPoint) && callbacks.isValidZoom(targetZoom)){
                        callbacks.setCenter(intPoint);
                        callbacks.setZoom(targetZoom);
                    }
                }
            } else if (type == CameraUpdateEvent.Type.changeCenter) {
                update = event.cameraUpdate;
                int lngE6 = (int) (update.target.longitude * 1e6D);
                int latE6 = (int) (update.target.latitude * 1e6D);
                Callbacks callbacks = mapView.callbacks;
                IntPoint intPoint = new IntPoint(lngE6, latE6);
                if(callbacks.isValidCenter(intPoint)){
                    callbacks.setCenter(intPoint);
                }
            } else if (type == CameraUpdateEvent.Type.newLatLngBounds || type == CameraUpdateEvent.Type.newLatLngBoundsWithSize) {
                mapView.runUpdate(event, false, -1L);
            } else {
                // Unrecognized types are only flagged as handled; the known types leave the flag
                // alone.
                event.handled = true;
            }
            if (currentZoom != zoomLevel && ((MapOptions) mapView.options).needsRefresh) {
                mapView.refresh();
            }
            StopTracker.instance.stop();
        } catch (Exception exception) {
            ErrorLogger.log(exception, "AMapCallback", "runCameraUpdate");
        }
        return;
    }
}
