package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions>
{
    /**
     * Reads in the order MarkerOptions.writeToParcel writes. Note setIcon always consumes a
     * parcelable slot here.
     */
    public MarkerOptions createFromParcel(Parcel paramParcel)
    {
        MarkerOptions localMarkerOptions = new MarkerOptions();
        localMarkerOptions.setPosition((LatLng)paramParcel.readParcelable(LatLng.class.getClassLoader()));
        localMarkerOptions.setIcon( (BitmapDescriptor)paramParcel.readParcelable(BitmapDescriptor.class.getClassLoader()));
        localMarkerOptions.setTitle(paramParcel.readString());
        localMarkerOptions.snippet = paramParcel.readString();
        float f1 = paramParcel.readFloat();
        float f2 = paramParcel.readFloat();
        localMarkerOptions.anchorU = f1;
        localMarkerOptions.anchorV = f2;
        // Booleans travel as bytes, and only 1 counts as true.
        localMarkerOptions.setVisible(paramParcel.readByte() == 1);
        localMarkerOptions.setDraggable(paramParcel.readByte() == 1);
        localMarkerOptions.flat = (paramParcel.readByte() == 1);
        localMarkerOptions.category = paramParcel.readString();
        localMarkerOptions.zIndex = paramParcel.readFloat();
        // The typed list replaces the single icon that setIcon set above; a null list written
        // upstream yields null here.
        localMarkerOptions.icons = paramParcel.createTypedArrayList(BitmapDescriptor.CREATOR);
        return localMarkerOptions;
    }

    public MarkerOptions[] newArray(int paramInt)
    {
        return new MarkerOptions[paramInt];
    }
}
