/*
 * Writes and reads LatLngBounds as a version int followed by the southwest and northeast corners.
 * Read failures are logged and swallowed: a bad corner read leaves both corners null, and a failed
 * construction makes createFromParcel return null.
 */
package map.model2;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import app.motion.ErrorLogger;
import map.BoundsException;

public class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds>
{
    /**
     * Static, so it runs without a creator instance; the order version, southwest, northeast must
     * match createFromParcel.
     */
    public static void writeToParcel(LatLngBounds bounds, Parcel parcel, int flags)
    {
        parcel.writeInt(bounds.version);
        parcel.writeParcelable(bounds.southwest, flags);
        parcel.writeParcelable(bounds.northeast, flags);
    }

    public LatLngBounds createFromParcel(Parcel parcel)
    {
        int version = parcel.readInt();
        LatLng southwest = null;
        LatLng northeast = null;
        // If the first read throws, both corners stay null and construction still goes ahead with
        // them.
        try
        {
            southwest = parcel.readParcelable(LatLngBounds.class.getClassLoader());
            northeast = parcel.readParcelable(LatLngBounds.class.getClassLoader());
        }
        catch (BadParcelableException e)
        {
            ErrorLogger.log(e, "LatLngBoundsCreator", "createFromParcel");
        }
        LatLngBounds bounds = null;
        // A BoundsException is only printed, so callers must handle a null result.
        try {
            bounds = new LatLngBounds(version, southwest, northeast);
        } catch (BoundsException boundsException) {
            boundsException.printStackTrace();
        }

        return bounds;
    }

    public LatLngBounds[] newArray(int size)
    {
        return new LatLngBounds[size];
    }
}
