package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class CircleCreator implements Parcelable.Creator<CameraPosition>
{
    /**
     * Fields arrive in this order: f5, latitude, longitude, f2, f1. The constructor takes them
     * reordered as (center, f1, f2, f5).
     */
    public CameraPosition createFromParcel(Parcel paramParcel)
    {
        float f5 = paramParcel.readFloat();
        float f4 = paramParcel.readFloat();
        float f3 = paramParcel.readFloat();
        float f2 = paramParcel.readFloat();
        float f1 = paramParcel.readFloat();

        return new CameraPosition(new LatLng(f4, f3), f1, f2,  f5);
    }

    public CameraPosition[] newArray(int paramInt)
    {
        return new CameraPosition[paramInt];
    }
}
