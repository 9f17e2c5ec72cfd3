/*
 * A View that holds tile overlays in a copy-on-write list. It draws or refreshes the visible
 * overlays and can remove them all, and TileComparator orders overlays by ascending z-index.
 */
package app.motion;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TileOverlayView extends View
{
    public CopyOnWriteArrayList<TileOverlayDelegate> overlays = new CopyOnWriteArrayList<>();
    
    public TileOverlayView(final Context context, final MapEngine engine) {
        super(context);
        new CopyOnWriteArrayList<>();
    }
    
    /**
     * Each overlay's remove() is called before the list is emptied. The loop walks a snapshot, so
     * changes made to the list during remove() don't disturb it.
     */
    public void clearOverlays() {
        for (final TileOverlayDelegate overlay : overlays) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        overlays.clear();
    }

    public void drawOverlays(final Canvas canvas) {
        for (final TileOverlayDelegate overlay : overlays) {
            if (overlay.isVisible()) {
                overlay.draw(canvas);
            }
        }
    }
    
    /**
     * Only non-null visible overlays are refreshed, and each is passed the same flag.
     */
    public void refreshVisible(final boolean b) {
        for (final TileOverlayDelegate overlay : overlays) {
            if (overlay == null || !overlay.isVisible()) {
                continue;
            }
            overlay.refresh(b);
        }
    }
    
    public class TileComparator implements Comparator<Object>
    {
        /**
         * Returns 1 when the first z-index is higher, for example 3 against 1, and -1 when it is
         * lower. A null argument, equal z-indexes or an exception from getZIndex all give 0.
         */
        @Override
        public int compare(final Object o, final Object o2) {
            final TileOverlayDelegate first = (TileOverlayDelegate)o;
            final TileOverlayDelegate second = (TileOverlayDelegate)o2;
            if (first != null && second != null) {
                try {
                    if (first.getZIndex() > second.getZIndex()) {
                        return 1;
                    }
                    if (first.getZIndex() < second.getZIndex()) {
                        return -1;
                    }
                }
                catch (Exception e) {
                    ErrorLogger.log(e, "TileOverlayView", "compare");
                }
            }
            return 0;
        }
    }
}
