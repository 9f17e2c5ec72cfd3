package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CameraPositionCreator implements Parcelable.Creator<CameraPosition>
{
    /**
     * Fields arrive in this order: bearing, latitude, longitude, tilt, zoom. The constructor takes
     * them reordered as (target, zoom, tilt, bearing).
     */
    public CameraPosition createFromParcel(Parcel parcel)
    {
        // Each readFloat takes the next value in arrival order, so these five reads must keep the
        // order given above; swapping two reads silently swaps their values.
        float bearing = parcel.readFloat();
        float latitude = parcel.readFloat();
        float longitude = parcel.readFloat();
        float tilt = parcel.readFloat();
        float zoom = parcel.readFloat();

        return new CameraPosition(new LatLng(latitude, longitude), zoom, tilt,  bearing);
    }

    public CameraPosition[] newArray(int size)
    {
        return new CameraPosition[size];
    }
}
