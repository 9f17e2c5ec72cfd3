/*
 * Bridges a map fragment to a lazily built MapView. A static application context, set by
 * initialize() or taken from the inflater, must exist before getDelegate() or onCreateView() can
 * build the view, and initDensity() sets the MapConfig density values first. applyOptions() pushes
 * MapOptions into the view's camera, UI settings, map type and z-order. onSaveInstanceState()
 * writes the options, with the current camera, under the "MapOptions" key, and onPause/onResume
 * forward to each layer's tile task and each tile overlay.
 */
package app.motion;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.interfaces.MapDelegate;
import app.interfaces.MapFragmentDelegate;
import app.maps.CameraMove;
import app.maps.model.CameraState;
import app.maps.model.GeoPoint;

public class MapViewDelegate implements MapFragmentDelegate
{
    /**
     * Shared by all instances; volatile, so a context set on one thread is seen by the others.
     */
    public static volatile Context appContext;
    public MapDelegate delegate;
    public MapOptions options;
    
    /**
     * Does nothing for null options or before the view exists. The delegate is cast to MapView
     * throughout, and its uiSettings to UiSettingsImpl.
     */
    public void applyOptions(final MapOptions options) {
        if (options == null) {
            return;
        }
        final MapDelegate delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        final CameraState camera = options.camera;
        if (camera != null) {
            final GeoPoint target = camera.target;
            final float zoom = camera.zoom;
            final float bearing = camera.bearing;
            final float tilt = camera.tilt;
            // The camera is rebuilt from only target, zoom, bearing and tilt and applied as one
            // camera move.
            final CameraState.Builder builder = CameraState.builder();
            builder.target = target;
            builder.zoom = zoom;
            builder.bearing = bearing;
            builder.tilt = tilt;
            final CameraMessage message = CameraMessage.newCameraPosition(builder.build());
            final CameraMove move = new CameraMove(message);
            ((MapView)delegate).moveCamera(move);
        }
        final UiSettingsDelegate uiSettings = ((MapView)this.delegate).uiSettings;
        final boolean scrollEnabled = Boolean.valueOf(options.scrollGesturesEnabled);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((UiSettingsImpl)uiSettings).scrollGesturesEnabled = scrollEnabled;
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setScrollGesturesEnabled");
            e.printStackTrace();
        }
        final boolean zoomControlsEnabled = Boolean.valueOf(options.zoomControlsEnabled);
        boolean satellite = false;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final UiSettingsImpl impl = (UiSettingsImpl)uiSettings;
            impl.zoomControlsEnabled = zoomControlsEnabled;
            // Zoom controls, compass and scale controls each also send a message to the settings
            // handler with their own what code (0, 2 and 1), while the gesture flags are only
            // stored.
            impl.handler.obtainMessage(0).sendToTarget();
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setZoomControlsEnabled");
            e.printStackTrace();
        }
        final boolean zoomGesturesEnabled = Boolean.valueOf(options.zoomGesturesEnabled);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ((UiSettingsImpl)uiSettings).zoomGesturesEnabled = zoomGesturesEnabled;
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setZoomGesturesEnabled");
            e.printStackTrace();
        }
        final boolean compassEnabled = Boolean.valueOf(options.compassEnabled);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final UiSettingsImpl impl = (UiSettingsImpl)uiSettings;
            impl.compassEnabled = compassEnabled;
            impl.handler.obtainMessage(2).sendToTarget();
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setCompassEnabled");
            e.printStackTrace();
        }
        final boolean scaleControlsEnabled = Boolean.valueOf(options.scaleControlsEnabled);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            final UiSettingsImpl impl = (UiSettingsImpl)uiSettings;
            impl.scaleControlsEnabled = scaleControlsEnabled;
            impl.handler.obtainMessage(1).sendToTarget();
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setScaleControlsEnabled");
            e.printStackTrace();
        }
        final int logoPosition = options.logoPosition;
        final UiSettingsImpl settings = (UiSettingsImpl)uiSettings;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            settings.setLogoPosition(logoPosition);
        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "UiSettings", "setLogoPosition");
            e.printStackTrace();
        }
        final MapDelegate current = this.delegate;
        final int mapType = options.mapType;
        final MapView mapView = (MapView)current;
        // 地图类型为 2 时使用卫星图
        if (mapType == 2) {
            satellite = true;
        }
        // Satellite mode is set on both the view and its base layer, and any map type other than 2
        // turns it off. postInvalidate() schedules the redraw from any thread.
        mapView.setSatelliteMode(satellite);
        mapView.baseLayer.setSatelliteMode(satellite);
        mapView.postInvalidate();
        final MapDelegate target = this.delegate;
        final boolean zOrderOnTop = Boolean.valueOf(options.zOrderOnTop);
        ((MapView)target).setZOrderOnTop(zOrderOnTop);
    }
    
    /**
     * Builds the MapView on the first call from the static context, throwing NullPointerException
     * if none was supplied; later calls return the same view.
     */
    public MapDelegate getDelegate() {
        if (this.delegate == null) {
            if (MapViewDelegate.appContext == null) {
                throw new NullPointerException("Context 为 null 请在地图调用之前 使用 MapsInitializer.initialize(Context paramContext) 来设置Context");
            }
            this.initDensity();
            this.delegate = new MapView(MapViewDelegate.appContext);
        }
        return this.delegate;
    }
    
    /**
     * Maps screen density to tile size and scale. At 400 dpi this gives tile size 384 and scale
     * 1.5; at 160 dpi, 256 and 0.6; at 120 dpi, 256 and 0.5. textSize is set to 18 only when the
     * scale ends at 0.6 or below, that is at 160 dpi or less, and is otherwise left unchanged.
     */
    public void initDensity() {
        final int densityDpi = MapViewDelegate.appContext.getResources().getDisplayMetrics().densityDpi;
        MapConfig.densityDpi = densityDpi;
        int tileSize;
        if (densityDpi > 320) {
            if (densityDpi <= 480) {
                tileSize = 384;
            }
            else {
                tileSize = 512;
            }
        }
        else {
            tileSize = 256;
        }
        MapConfig.tileSize = tileSize;
        if (densityDpi <= 120) {
            MapConfig.scale = 0.5f;
        }
        else if (densityDpi <= 160) {
            MapConfig.scale = 0.6f;
            MapConfig.textSize = 18;
        }
        else {
            float scale;
            if (densityDpi <= 240) {
                scale = 0.87f;
            }
            else if (densityDpi <= 320) {
                scale = 1.0f;
            }
            else if (densityDpi <= 480) {
                scale = 1.5f;
            }
            else {
                scale = 1.8f;
            }
            MapConfig.scale = scale;
        }
        if (MapConfig.scale <= 0.6f) {
            MapConfig.textSize = 18;
        }
    }
    
    /**
     * Keeps the application context rather than the one passed in. Null is ignored, so an earlier
     * context stays.
     */
    public void initialize(final Context appContext) {
        if (appContext != null) {
            MapViewDelegate.appContext = appContext.getApplicationContext();
        }
    }
    
    /**
     * Builds the view if needed, falling back to the inflater's context. It restores options from
     * the bundle only when none are set yet, then applies them. Failures while restoring or
     * applying are printed, and the container view is still returned.
     */
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (this.delegate == null) {
            if (MapViewDelegate.appContext == null && layoutInflater != null) {
                this.initialize(layoutInflater.getContext().getApplicationContext());
            }
            if (MapViewDelegate.appContext == null) {
                throw new NullPointerException("Context 为 null 请在地图调用之前 使用 MapsInitializer.initialize(Context paramContext) 来设置Context");
            }
            this.initDensity();
            this.delegate = new MapView(MapViewDelegate.appContext);
        }
        try {
            if (this.options == null && bundle != null) {
                final byte[] byteArray = bundle.getByteArray("MapOptions");
                if (byteArray != null) {
                    final Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(byteArray, 0, byteArray.length);
                    // The unmarshalled parcel must be rewound to position 0 before
                    // createFromParcel can read it.
                    parcel.setDataPosition(0);
                    this.options = MapOptions.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                }
            }
            this.applyOptions(this.options);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return ((MapView)this.delegate).containerView;
    }
    
    /**
     * Pauses each layer's tile task, but only when the tile manager and its lifecycle exist. An
     * exception ends the loop silently and leaves the later layers' tasks unpaused, and tile
     * overlays are paused afterward in any case.
     */
    public void onPause() {
        final MapDelegate delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        final MapView mapView = (MapView)delegate;
        final TileManager tileManager = mapView.tileManager;
        if (tileManager != null) {
            final TileManager.Lifecycle lifecycle = tileManager.lifecycle;
            if (lifecycle != null) {
                final SyncList<TileLayer> layers = tileManager.layerStore.layers;
                if (layers != null && layers.size() != 0) {
                    try {
                        final int size = tileManager.layerStore.layers.size();
                        for (int i = 0; i < size; i++) {
                            tileManager.layerStore.layers.get(i).task.pause();
                        }
                    }
                    catch (Throwable t) {
                    }
                }
            }
        }
        final TileOverlayView overlayView = mapView.tileOverlayView;
        if (overlayView != null) {
            for (final TileOverlayDelegate overlay : overlayView.overlays) {
                if (overlay != null) {
                    overlay.onPause();
                }
            }
        }
    }
    
    /**
     * Mirrors onPause, resuming tasks and overlays, but it skips null layers and tasks instead of
     * catching exceptions.
     */
    public void onResume() {
        final MapDelegate delegate = this.delegate;
        if (delegate == null) {
            return;
        }
        final MapView mapView = (MapView)delegate;
        final TileManager tileManager = mapView.tileManager;
        if (tileManager != null) {
            final TileManager.Lifecycle lifecycle = tileManager.lifecycle;
            if (lifecycle != null) {
                final SyncList<TileLayer> layers = tileManager.layerStore.layers;
                if (layers != null && layers.size() != 0) {
                    final int size = tileManager.layerStore.layers.size();
                    for (int i = 0; i < size; i++) {
                        final TileLayer layer = tileManager.layerStore.layers.get(i);
                        if (layer != null) {
                            final TileTask task = layer.task;
                            if (task != null) {
                                task.resume();
                            }
                        }
                    }
                }
            }
        }
        final TileOverlayView overlayView = mapView.tileOverlayView;
        if (overlayView != null) {
            for (final TileOverlayDelegate overlay : overlayView.overlays) {
                if (overlay != null) {
                    overlay.onResume();
                }
            }
        }
    }
    
    /**
     * Stores the current camera in options, creating them if needed, and saves them as parcel
     * bytes under the key that onCreateView reads. Before the view exists, nothing is saved.
     */
    public void onSaveInstanceState(final Bundle bundle) {
        if (this.delegate == null) {
            return;
        }
        if (this.options == null) {
            this.options = new MapOptions();
        }
        final MapOptions current = this.options;
        current.camera = ((MapView)this.getDelegate()).getCameraState();
        this.options = current;
        if (bundle != null) {
            try {
                final Parcel parcel = Parcel.obtain();
                this.options.writeToParcel(parcel, 0);
                bundle.putByteArray("MapOptions", parcel.marshall());
                parcel.recycle();
            }
            catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
}
