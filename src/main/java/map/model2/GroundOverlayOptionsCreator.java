package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;

public class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions>
{
    /**
     * Reads only up to the stroke width; zIndex, duration and visibility keep their defaults, and
     * the trailing fields are left unread.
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

        return localGroundOverlayOptions;
    }

    public GroundOverlayOptions[] newArray(int paramInt)
    {
        return new GroundOverlayOptions[paramInt];
    }
}
