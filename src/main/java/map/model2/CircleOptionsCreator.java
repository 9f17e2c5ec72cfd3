package map.model2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CircleOptionsCreator implements Parcelable.Creator<CircleOptions>
{
    /**
     * The centre arrives as a Bundle with "lat" and "lng" doubles, followed by the flat fields in
     * writer order.
     */
    public CircleOptions createFromParcel(Parcel paramParcel)
    {
        CircleOptions localCircleOptions = new CircleOptions();
        Bundle localBundle = paramParcel.readBundle();
        localCircleOptions.center = new LatLng(localBundle.getDouble("lat"), localBundle.getDouble("lng"));

        localCircleOptions.radius = paramParcel.readDouble();

        localCircleOptions.strokeWidth = paramParcel.readFloat();
        localCircleOptions.strokeColor = paramParcel.readInt();
        localCircleOptions.fillColor = paramParcel.readInt();
        localCircleOptions.setZIndex(paramParcel.readInt());

        byte visible = paramParcel.readByte();
        // Only a byte equal to 1 means visible; any other value reads as hidden.
        localCircleOptions.visible = (visible == 1);

        String id = paramParcel.readString();
        localCircleOptions.id = id;

        return localCircleOptions;
    }

    public CircleOptions[] newArray(int paramInt)
    {
        return new CircleOptions[paramInt];
    }
}
