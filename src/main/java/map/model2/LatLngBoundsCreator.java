package map.model2;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import app.motion.ErrorLogger;
import map.BoundsException;

public class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds>
{
    /**
     * Writes the version, then southwest, then northeast, which is the order createFromParcel
     * reads back.
     */
    public static void writeToParcel(LatLngBounds paramLatLngBounds, Parcel paramParcel, int paramInt)
    {
        paramParcel.writeInt(paramLatLngBounds.version);
        paramParcel.writeParcelable(paramLatLngBounds.southwest, paramInt);
        paramParcel.writeParcelable(paramLatLngBounds.northeast, paramInt);
    }

    /**
     * A corrupt point is logged and left null; if the bounds then fail to build, this returns null
     * instead of throwing.
     */
    public LatLngBounds createFromParcel(Parcel paramParcel)
    {
        int i = paramParcel.readInt();
        LatLng localLatLng1 = null;
        LatLng localLatLng2 = null;
        try
        {
            localLatLng1 = (LatLng)paramParcel.readParcelable(LatLngBounds.class.getClassLoader());
            localLatLng2 = (LatLng)paramParcel.readParcelable(LatLngBounds.class.getClassLoader());
        }
        catch (BadParcelableException localBadParcelableException)
        {
            ErrorLogger.log(localBadParcelableException, "LatLngBoundsCreator", "createFromParcel");
        }
        LatLngBounds localLatLngBounds = null;
        try {
            localLatLngBounds = new LatLngBounds(i, localLatLng1, localLatLng2);
        } catch (BoundsException boundsException) {
            boundsException.printStackTrace();
        }

        return localLatLngBounds;
    }

    public LatLngBounds[] newArray(int paramInt)
    {
        return new LatLngBounds[paramInt];
    }
}
