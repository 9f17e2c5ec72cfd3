/*
 * Holds the settings of a ground overlay, such as icon, anchor, colors, stroke, z-index, duration
 * and visibility, with defaults. It writes them to a parcel for GroundOverlayOptionsCreator to
 * read back in the same order. The three setters return this, so calls can be chained.
 */
package map.model2;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.model.BitmapDescriptor;

public class GroundOverlayOptions implements Parcelable
{
    public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();

    /**
     * Anchor fractions default to the center, 0.5 on each axis.
     */
    public float anchorU = 0.5F;
    public float anchorV = 0.5F;
    public BitmapDescriptor icon;
    /**
     * The default fill is translucent blue with alpha 100 of 255, and the stroke is opaque blue.
     */
    public int fillColor = Color.argb(100, 0, 0, 180);
    public int strokeColor = Color.argb(255, 0, 0, 220);
    public float strokeWidth =  1;
    public int zIndex = 1;
    public long duration = 2000;
    public boolean visible = true;

    public GroundOverlayOptions setStrokeWidth(float width)
    {
        this.strokeWidth = width;
        return this;
    }
    public GroundOverlayOptions setFillColor(int color)
    {
        this.fillColor = color;
        return this;
    }
    public GroundOverlayOptions setStrokeColor(int color)
    {
        this.strokeColor = color;
        return this;
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Field order here must match GroundOverlayOptionsCreator.createFromParcel; visible goes as a
     * one-element boolean array, which the reader unwraps.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeParcelable(this.icon, flags);
        parcel.writeFloat(this.anchorU);
        parcel.writeFloat(this.anchorV);
        parcel.writeInt(this.fillColor);
        parcel.writeInt(this.strokeColor);
        parcel.writeFloat(this.strokeWidth);
        parcel.writeInt(this.zIndex);
        parcel.writeLong(this.duration);
        parcel.writeBooleanArray(new boolean[] { this.visible });
    }
}
