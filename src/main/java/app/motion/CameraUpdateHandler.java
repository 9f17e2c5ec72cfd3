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
    public int zoomLevel = 0;

    public CameraUpdateHandler(MapView mapview) {
        this.mapView = mapview;
    }

    public void runCameraUpdate(CameraUpdateEvent cameraupdateevent) {
        CameraUpdate cameraupdate = null;
        CameraUpdateEvent.Type type;

        try {
            if (mapView == null || mapView.callbacks == null) {
                return;
            }
            float fCurZoom = mapView.getZoom();
            type = cameraupdateevent.type;

            if (type == CameraUpdateEvent.Type.scrollBy) {
                if (mapView.callbacks != null) {
                    mapView.callbacks.scrollBy((int) cameraupdateevent.dx, (int) cameraupdateevent.dy);
                }
                mapView.postInvalidate();
            } else if (type == CameraUpdateEvent.Type.zoomIn) {
                mapView.callbacks.zoomStep(true);
            } else if (type == CameraUpdateEvent.Type.zoomOut) {
                mapView.callbacks.zoomStep(false);
            } else if (type == CameraUpdateEvent.Type.zoomTo) {
                float zoom = cameraupdateevent.zoom;
                mapView.callbacks.zoomTo(zoom);
            } else if (type == CameraUpdateEvent.Type.zoomBy) {
                float zoomBy = cameraupdateevent.zoomDelta;
                float fTargetZoom = mapView.calcZoom(fCurZoom + zoomBy);
                Point p1 = cameraupdateevent.point;
                float fZoomBy2 = fTargetZoom - fCurZoom;
                if (p1 != null) {
                    mapView.zoomAt(fZoomBy2, p1, false, 0L);
                } else {
                    mapView.callbacks.zoomTo(fTargetZoom);
                }
            } else if (type == CameraUpdateEvent.Type.newCameraPosition) {
                cameraupdate = cameraupdateevent.cameraUpdate;
                if (cameraupdate != null) {
                    LatLng latlng = cameraupdate.target;
                    int i2 = (int) (latlng.longitude * 1e6D);
                    int i1 = (int) (latlng.latitude * 1e6D);
                    Callbacks mapPosition = mapView.callbacks;
                    IntPoint intPoint = new IntPoint(i2, i1);
                    float targetZoom = cameraupdate.zoom;
                    if (mapPosition.isValidCenter(intPoint) && mapPosition.isValidZoom(targetZoom)){
                        mapPosition.setCenter(intPoint);
                        mapPosition.setZoom(targetZoom);
                    }
                }
            } else if (type == CameraUpdateEvent.Type.changeCenter) {
                cameraupdate = cameraupdateevent.cameraUpdate;
                int i2 = (int) (cameraupdate.target.longitude * 1e6D);
                int i1 = (int) (cameraupdate.target.latitude * 1e6D);
                Callbacks mapPosition = mapView.callbacks;
                IntPoint intPoint = new IntPoint(i2, i1);
                if(mapPosition.isValidCenter(intPoint)){
                    mapPosition.setCenter(intPoint);
                }
            } else if (type == CameraUpdateEvent.Type.newLatLngBounds || type == CameraUpdateEvent.Type.newLatLngBoundsWithSize) {
                mapView.runUpdate(cameraupdateevent, false, -1L);
            } else {
                cameraupdateevent.handled = true;
            }
            if (fCurZoom != zoomLevel && ((MapOptions) mapView.options).needsRefresh) {
                mapView.refresh();
            }
            StopTracker.instance.stop();
        } catch (Exception exception) {
            ErrorLogger.log(exception, "AMapCallback", "runCameraUpdate");
        }
        return;
    }
}
