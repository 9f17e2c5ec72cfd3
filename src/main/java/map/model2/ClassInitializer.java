package map.model2;

import com.amap.api.maps2d.model.Tile;

/**
 * Reading initialized runs initialize once, at interface initialization, and thereby loads the
 * Tile class.
 */
public abstract interface ClassInitializer
{
    public static final boolean initialized = initialize();

    public static boolean initialize() {
        Tile tile = new Tile(-1, -1, null);
        return true;
    }
}
