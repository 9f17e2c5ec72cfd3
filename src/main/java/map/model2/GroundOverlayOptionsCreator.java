package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;

public class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions>
{
    /**
     * Reads in the order GroundOverlayOptions.writeToParcel writes.
     */
    public GroundOverlayOptions createFromParcel(Parcel paramParcel)
    {
        GroundOverlayOptions localGroundOverlayOptions = new GroundOverlayOptions();
        localGroundOverlayOptions.icon = ((BitmapDescriptor)paramParcel.readParcelable(BitmapDescriptor.class.getClassLoader()));
        float f1 = paramParcel.readFloat();
        float f2 = paramParcel.readFloat();
        localGroundOverlayOptions.anchorU = f1;
        localGroundOverlayOptions.anchorV = f2;
        localGroundOverlayOptions.setFillColor(paramParcel.readInt());
        localGroundOverlayOptions.setStrokeColor(paramParcel.readInt());
        localGroundOverlayOptions.setStrokeWidth(paramParcel.readFloat());
        localGroundOverlayOptions.zIndex = paramParcel.readInt();
        localGroundOverlayOptions.duration = paramParcel.readLong();
        localGroundOverlayOptions.visible = paramParcel.createBooleanArray()[0];

        return localGroundOverlayOptions;
    }

    public GroundOverlayOptions[] newArray(int paramInt)
    {
        return new GroundOverlayOptions[paramInt];
    }
}
