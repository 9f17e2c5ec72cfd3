/*
 * Wraps a map marker around a MapListener delegate, which each call casts to MarkerImpl and
 * forwards to. Equality and hashing go through the delegate's identity check and id hash, so two
 * wrappers of the same marker compare equal. Several calls silently skip a null delegate. getIcons
 * and setRotateAngle log a RemoteException and rethrow it as an unchecked RemoteRuntimeException.
 */
package map.model2;

import android.os.RemoteException;

import app.motion.ErrorLogger;
import app.motion.MapListener;
import app.motion.MarkerImpl;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final  class  Marker
{
    public MapListener delegate;

    public Marker(MapListener delegate) {
        this.delegate = delegate;
    }

    /**
     * A Marker with a null delegate never equals anything, itself included; otherwise
     * MarkerImpl.isSameAs decides.
     */
    public boolean equals(Object other)
    {
        if ((other instanceof Marker)) {
            MapListener otherDelegate;
            if(delegate == null)
                return false;
            else
            {
               otherDelegate = ((Marker) other).delegate;
               return ((MarkerImpl) this.delegate).isSameAs(otherDelegate);
            }
        }
        return false;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        try {
            return ((MarkerImpl)this.delegate).getIcons();
        } catch (RemoteException e) {
            ErrorLogger.log(e, "Marker", "getIcons");
            throw new RemoteRuntimeException(e);
        }
    }

    public String getId() {
        return this.delegate == null ? null : ((MarkerImpl)this.delegate).getId();
    }

    public int hashCode() {
        // Uses the delegate's id hash, so equal markers hash alike; without a delegate it falls
        // back to the object's identity hash.
        return this.delegate == null ? super.hashCode() : ((MarkerImpl)this.delegate).idHashCode();
    }

    public void setPosition(float u, float v)
    {
        if  (this.delegate != null)
            ((MarkerImpl)delegate).setPosition(u, v);

    }

    /**
     * Any exception from removal is logged and swallowed, unlike getIcons, which rethrows.
     */
    public void remove() {
        try {
            if (this.delegate != null) {
                ((MarkerImpl) this.delegate).remove();
            }
            return;
        }
        catch(Exception e) {
            ErrorLogger.log(e, "Marker", "remove");
        }
    }

    public void setRotateAngle(float angle) {
        try {
            MarkerImpl marker = (MarkerImpl)this.delegate;
            marker.setRotateAngle(angle);

        }
        catch (RemoteException e) {
            ErrorLogger.log(e, "Marker", "setRotateAngle");
            throw new RemoteRuntimeException(e);
        }
    }

    public void setVisible(boolean visible)
    {
        if  (this.delegate != null)
                ((MarkerImpl)delegate).setVisible(visible);
    }

    /**
     * Like remove, this does nothing without a delegate and logs failures instead of throwing.
     */
    public void destroy() {
        try {
            if (this.delegate == null)
                return;
            ((MarkerImpl)this.delegate).destroy();
            return;
        }
        catch(Exception  e) {
            ErrorLogger.log(e, "Marker", "destroy");
        }
    }

}
