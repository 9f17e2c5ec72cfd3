/*
 * Converts each location event, validates it and forwards it to the listener if one is set. Any
 * Throwable is reported rather than thrown, so a conversion or validation failure skips delivery.
 */
package app.motion;

import location.client.ChangeListener;
import location.client.Location2;
import map.model.LocationEvent;
import map.model.LocationListener;

public final class LocationRelay implements LocationListener {
    public ChangeListener listener = null;

    @Override
    public final void onLocationChanged(LocationEvent event) {
        try {
            Location2 converted = LocationConverter.convert(event);
            LocationValidator.validate(converted);
            if (listener != null) {
                ((LocationChangeHandler) listener).onLocationChanged(converted);
            }
        } catch (Throwable ex) {
            ErrorReporter.report(ex, "LocationListener", "onLocationChanged");
        }
    }
}
