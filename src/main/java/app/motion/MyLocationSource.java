/*
 * Location listener that keeps the engine it was built with and a Location field.
 */
package app.motion;

import android.location.Location;

import app.maps.LocationFeed;

public class MyLocationSource implements LocationFeed.Listener
{
    public Location lastLocation;
    public MapEngine engine;

    public MyLocationSource(final MapEngine engine) {
        this.engine = engine;
    }
}
