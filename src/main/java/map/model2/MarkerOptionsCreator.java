/*
 * Rebuilds MarkerOptions from a parcel in the order MarkerOptions.writeToParcel writes. Some
 * fields go through the setters and others are assigned directly.
 */
package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions>
{
    public MarkerOptions createFromParcel(Parcel parcel)
    {
        MarkerOptions options = new MarkerOptions();
        options.setPosition(parcel.readParcelable(LatLng.class.getClassLoader()));
        // This single icon fills the list first, but the typed list read at the end replaces it,
        // so it only stands until then.
        options.setIcon(parcel.readParcelable(BitmapDescriptor.class.getClassLoader()));
        options.setTitle(parcel.readString());
        options.snippet = parcel.readString();
        float anchorU = parcel.readFloat();
        float anchorV = parcel.readFloat();
        options.anchorU = anchorU;
        options.anchorV = anchorV;
        options.setVisible(parcel.readByte() == 1);
        options.setDraggable(parcel.readByte() == 1);
        options.flat = (parcel.readByte() == 1);
        options.category = parcel.readString();
        options.zIndex = parcel.readFloat();
        // Overwrites the list built by setIcon above; when a null list was written, this yields
        // null.
        options.icons = parcel.createTypedArrayList(BitmapDescriptor.CREATOR);
        return options;
    }

    public MarkerOptions[] newArray(int size)
    {
        return new MarkerOptions[size];
    }
}
