package map.model2;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BitmapDescriptorCreator implements Parcelable.Creator<BitmapDescriptor>
{
    /**
     * Reads the bitmap, then width, then height; the writer must use this same order.
     */
    public BitmapDescriptor createFromParcel(Parcel paramParcel)
    {
        BitmapDescriptor localBitmapDescriptor = new BitmapDescriptor(null);
        localBitmapDescriptor.bitmap = ((Bitmap)paramParcel.readParcelable(Bitmap.class.getClassLoader()));
        localBitmapDescriptor.width = paramParcel.readInt();
        localBitmapDescriptor.height = paramParcel.readInt();
        return localBitmapDescriptor;
    }

    public BitmapDescriptor[] newArray(int paramInt)
    {
        return new BitmapDescriptor[paramInt];
    }
}
