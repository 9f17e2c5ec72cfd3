/*
 * Rebuilds a BitmapDescriptor from a parcel by reading a bitmap, then its width and height, and
 * sizes arrays for the Parcelable machinery.
 */
package map.model2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapDescriptorCreator implements Parcelable.Creator<BitmapDescriptor>
{
    public BitmapDescriptor createFromParcel(Parcel parcel)
    {
        // Built with a null argument, then its three fields are set directly in read order, which
        // the writer must match.
        BitmapDescriptor descriptor = new BitmapDescriptor(null);
        descriptor.bitmap = parcel.readParcelable(Bitmap.class.getClassLoader());
        descriptor.width = parcel.readInt();
        descriptor.height = parcel.readInt();
        return descriptor;
    }

    public BitmapDescriptor[] newArray(int size)
    {
        return new BitmapDescriptor[size];
    }
}
