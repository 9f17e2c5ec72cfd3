/*
 * Collects marker settings such as position, an icon list, title, snippet, anchor, flags, category
 * and z-index through chainable setters, and serializes them for MarkerOptionsCreator. The icon
 * list is written twice: first its first element alone, then the whole list as a typed list. The
 * reader passes the first to setIcon and then replaces the list with the typed one.
 */
package map.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class MarkerOptions implements Parcelable
{
    public static final MarkerOptionsCreator CREATOR = new MarkerOptionsCreator();
    /**
     * The anchor defaults to the bottom center of the icon: 0.5 across and 1.0 down.
     */
    public float anchorU = 0.5F;
    public float anchorV = 1.0F;
    public boolean draggable = false;
    public boolean visible = true;
    public boolean flat = false;
    public LatLng position;
    public String title;
    public String snippet;
    public String category;
    public float zIndex;

    public ArrayList<BitmapDescriptor> icons = new ArrayList<>();

    /**
     * Not included in the parcel, so a copy rebuilt by MarkerOptionsCreator always has the default
     * of 20.
     */
    public int infoWindowOffset = 20;

    public MarkerOptions()
    {
    }

    /**
     * Replaces the list with a single icon and recreates the list if it is null. A null icon is
     * still added, which gives a one-element list holding null. Any throwable is swallowed, and
     * this is returned regardless.
     */
    public MarkerOptions setIcon(BitmapDescriptor icon)
    {
        try {
            if (this.icons == null)
                this.icons = new ArrayList<>();
            this.icons.clear();
            this.icons.add(icon);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public MarkerOptions setPosition(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }


    public int describeContents()
    {
        return 0;
    }

    /**
     * The field order must match MarkerOptionsCreator.createFromParcel exactly. The first icon
     * slot is always written, null when the list is empty, as the reader always reads one.
     */
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeParcelable(this.position, flags);
        parcel.writeParcelable((this.icons != null) && (this.icons.size() != 0) ? (Parcelable)this.icons.get(0) : null, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.snippet);
        parcel.writeFloat(this.anchorU);
        parcel.writeFloat(this.anchorV);
        // Booleans go as the bytes 1 or 0, and the reader treats only 1 as true.
        parcel.writeByte((byte)(this.visible ? 1 : 0));
        parcel.writeByte((byte)(this.draggable ? 1 : 0));
        parcel.writeByte((byte)(this.flat ? 1 : 0));
        parcel.writeString(this.category);
        parcel.writeFloat(this.zIndex);
        // writeTypedList writes a length of -1 for a null list, which createTypedArrayList reads
        // back as null.
        parcel.writeTypedList(this.icons);
    }
}
