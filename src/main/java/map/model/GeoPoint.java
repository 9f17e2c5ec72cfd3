/*
 * Latitude and longitude pair that can travel through a Parcel. The two-argument constructor
 * clamps longitude to [-180, 180] and latitude to [-90, 90]; the no-argument and Parcel
 * constructors do not clamp. Equality compares both doubles exactly.
 */
package map.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GeoPoint implements Parcelable {
    public double latitude = 0.0D;
    public double longitude = 0.0D;
    
    public static final Creator<GeoPoint> CREATOR =
    	new Creator<GeoPoint>() {
            @Override
            public final GeoPoint createFromParcel(Parcel in) {
                return new GeoPoint(in);
            }
           
            @Override
            public final GeoPoint[] newArray(int size) {
				return new GeoPoint[size];
            }
    	};
    public GeoPoint() {}
    
    public GeoPoint(double lat, double lon){
        // For example, (95, 200) is stored as latitude 90 and longitude 180.
        if(lon > 180D){
        	lon = 180D;
        }
        if(lon < -180D){
        	lon = -180D;
        }
        if(lat > 90D){
        	lat = 90D;
        }
        if(lat < -90D){
        	lat = -90D;
        }
        longitude = lon;
        latitude = lat;
    }

    public GeoPoint(Parcel parcel) {
        // Longitude is read before latitude, matching the order in writeToParcel; changing either
        // order breaks round trips.
        this.longitude = parcel.readDouble();
        this.latitude = parcel.readDouble();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GeoPoint)) {
            return false;
        } else {
            double otherLat = ((GeoPoint) obj).latitude;
            if (this.latitude != otherLat) {
                return false;
            } else {
                double otherLon = ((GeoPoint) obj).longitude;
                return this.longitude == otherLon;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is the truncated sum times one million, so equal points hash alike but swapped
        // coordinates collide: (1.5, 2.5) and (2.5, 1.5) both give 4000000.
        int hash = (int) ((longitude + latitude) * 1E6);
        return hash;
    }

    @Override
	public void writeToParcel(Parcel parcel, int flags) {
    	parcel.writeDouble(longitude);
		parcel.writeDouble(latitude);
	}
}
