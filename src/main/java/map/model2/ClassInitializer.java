/*
 * The interface's constant runs initialize once, when it is first read, which constructs a Tile
 * and yields true.
 */
package map.model2;

public abstract interface ClassInitializer
{
    public static final boolean initialized = initialize();

    public static boolean initialize() {
        Tile tile = new Tile(1, -1, -1, null);
        return true;
    }
}
