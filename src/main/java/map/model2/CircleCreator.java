package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleCreator implements Parcelable.Creator<Circle>
{
    /**
     * Fields arrive in this order: f5, latitude, longitude, f2, f1. The constructor takes them
     * reordered as (center, f1, f2, f5).
     */
    public Circle createFromParcel(Parcel paramParcel)
    {
        float f5 = paramParcel.readFloat();
        float f4 = paramParcel.readFloat();
        float f3 = paramParcel.readFloat();
        float f2 = paramParcel.readFloat();
        float f1 = paramParcel.readFloat();

        return new Circle(new LatLng(f4, f3), f1, f2,  f5);
    }

    public Circle[] newArray(int paramInt)
    {
        return new Circle[paramInt];
    }
}
