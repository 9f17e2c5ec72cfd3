/*
 * Rebuilds CircleOptions from a parcel in a fixed order: the center from a bundle, then radius,
 * stroke width, stroke and fill colors, z-index, a visibility byte and the id.
 */
package map.model2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CircleOptionsCreator implements Parcelable.Creator<CircleOptions>
{
    public CircleOptions createFromParcel(Parcel parcel)
    {
        CircleOptions options = new CircleOptions();
        // The center travels as a bundle holding "lat" and "lng" doubles; a missing key yields 0.0
        // from Bundle.getDouble.
        Bundle bundle = parcel.readBundle();
        options.center = new LatLng(bundle.getDouble("lat"), bundle.getDouble("lng"));

        options.radius = parcel.readDouble();

        options.strokeWidth = parcel.readFloat();
        options.strokeColor = parcel.readInt();
        options.fillColor = parcel.readInt();
        options.setZIndex(parcel.readInt());

        // Only a byte equal to 1 counts as visible; any other value, such as 0 or 2, yields false.
        byte visible = parcel.readByte();
        options.visible = (visible == 1);

        String id = parcel.readString();
        options.id = id;

        return options;
    }

    public CircleOptions[] newArray(int size)
    {
        return new CircleOptions[size];
    }
}
