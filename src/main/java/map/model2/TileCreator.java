package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class TileCreator implements Parcelable.Creator<Tile>
{
    /**
     * Reads x, y, zoom and then the byte array, which may be null.
     */
    public Tile createFromParcel(Parcel paramParcel)
    {
        int x = paramParcel.readInt();
        int y = paramParcel.readInt();
        int zoom = paramParcel.readInt();

        byte[] data = paramParcel.createByteArray();

        return new Tile(x, y, zoom, data);
    }

    public Tile[] newArray(int paramInt)
    {
        return new Tile[paramInt];
    }
}
