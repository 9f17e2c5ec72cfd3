/*
 * Rebuilds the imported LatLng from a parcel that holds longitude first, then latitude.
 */
package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.LatLng;

public class LatLngCreator implements Parcelable.Creator<LatLng>
{
    public LatLng createFromParcel(Parcel parcel)
    {
        // Read order matters: the writer must put longitude before latitude, or the two values
        // swap.
        double lng = parcel.readDouble();
        double lat = parcel.readDouble();

        return new LatLng(lat, lng);
    }

    public LatLng[] newArray(int size)
    {
        return new LatLng[size];
    }
}
