/*
 * Rebuilds GroundOverlayOptions from a parcel, starting from the defaults of a fresh instance and
 * overwriting each field from the stream. It also sizes arrays for the Parcelable machinery.
 */
package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;

public class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions>
{
    /**
     * Reads in the order GroundOverlayOptions.writeToParcel writes.
     */
    public GroundOverlayOptions createFromParcel(Parcel parcel)
    {
        GroundOverlayOptions options = new GroundOverlayOptions();
        // The class loader comes from the imported BitmapDescriptor, so the parcel must hold that
        // type or null here.
        options.icon = parcel.readParcelable(BitmapDescriptor.class.getClassLoader());
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        options.anchorU = anchorU;
        options.anchorV = anchorV;
        options.setFillColor(parcel.readInt());
        options.setStrokeColor(parcel.readInt());
        options.setStrokeWidth(parcel.readFloat());
        options.zIndex = parcel.readInt();
        options.duration = parcel.readLong();
        // visible was written as a one-element boolean array, and index 0 holds it.
        options.visible = parcel.createBooleanArray()[0];

        return options;
    }

    public GroundOverlayOptions[] newArray(int size)
    {
        return new GroundOverlayOptions[size];
    }
}
