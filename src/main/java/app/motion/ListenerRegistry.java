/*
 * Keeps CameraMessage listeners in a copy-on-write list, so iterating over it tolerates concurrent
 * changes.
 */
package app.motion;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {
    public CopyOnWriteArrayList<CameraMessage> listeners = new CopyOnWriteArrayList<>();

    public ListenerRegistry(MapView mapView) {
        new CopyOnWriteArrayList<>();
    }

}
