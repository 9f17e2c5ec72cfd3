/*
 * Rebuilds a Tile from a parcel holding the x, y and zoom ints, followed by a byte array of data.
 */
package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class TileCreator implements Parcelable.Creator<Tile>
{
    public Tile createFromParcel(Parcel parcel)
    {
        int x = parcel.readInt();
        int y = parcel.readInt();
        int zoom = parcel.readInt();

        // createByteArray yields null when a null array was written.
        byte[] data = parcel.createByteArray();

        return new Tile(x, y, zoom, data);
    }

    public Tile[] newArray(int size)
    {
        return new Tile[size];
    }
}
