/*
 * Keeps the map's circle overlays in one list ordered by z-index. addOverlay copies a
 * CircleOptions into a new overlay, removes any overlay with the same id, appends the new one, and
 * schedules sortTask on the handler. addOverlay and sortTask both lock the layer, so an addition
 * cannot land between the sort's snapshot and its refill. removeOverlay drops the first overlay
 * whose id matches, while clear and destroy null each overlay's center and empty the list.
 */
package app.motion;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.CopyOnWriteArrayList;

import map.model2.CircleOptions;

public class GLOverlayLayer{
	/**
	 * Copy-on-write, so loops over this list read a snapshot and never throw on changes made
	 * during the loop.
	 */
	public CopyOnWriteArrayList<GLOverlay> overlays;
	public MapContext context;
	public OverlayComparator comparator;
	public Handler handler;
	public static int sequence;
	public GLOverlayLayer(MapContext context){
		this.overlays = new CopyOnWriteArrayList<GLOverlay>();
		this.comparator = new OverlayComparator();
		// Handler() binds to the constructing thread's Looper, so the layer must be built on a
		// thread that has one, and sortTask runs on that thread.
		this.handler = new Handler();
		this.context = context;
	}
	
	/**
	 * Static and synchronized, so the counter is shared by every layer and increments one at a
	 * time; the first call with prefix "c" returns "c1".
	 */
	public synchronized static String makeUniqueId(String prefix) {
		return prefix + ++sequence;
	}

	public synchronized CircleOverlay addOverlay(CircleOptions options) {
		if (options == null) {
			return null;
		}
		GLOverlayImpl glOverlay = new GLOverlayImpl(context);
		glOverlay.strokeColor = options.strokeColor;
		glOverlay.center = options.center;
		glOverlay.visible = options.visible;
		((View) glOverlay.mapView).postInvalidate();
		glOverlay.strokeWidth = options.strokeWidth;
		glOverlay.zIndex = options.zIndex;
		((View) glOverlay.mapView).postInvalidate();
		glOverlay.fillColor = options.fillColor;
		glOverlay.radius = options.radius;
		try {
			removeOverlay(glOverlay.getId());
			overlays.add(glOverlay);
			// re-sort shortly after the latest addition
			handler.removeCallbacks(sortTask);
			handler.postDelayed(sortTask, 10);
		} catch (Throwable e) {
			ErrorLogger.log(e, "GLOverlayLayer", "addOverlay");
		}
		return glOverlay;
	}

	// orders the overlays by z-index
	public Runnable sortTask = new Runnable() {
		@Override
		public void run() {
			// Holds the layer's lock, as addOverlay does, so no overlay is added between the
			// snapshot and the refill.
			synchronized (GLOverlayLayer.this) {
				try {
					Object[] objects = overlays.toArray();
					// Arrays.sort on objects is stable, so z-indices 2, 1, 1 become 1, 1, 2 with
					// the two 1s kept in insertion order.
					Arrays.sort(objects, comparator);
					overlays.clear();
					for (Object object : objects) {
						overlays.add((GLOverlay) object);
					}
				} catch (Throwable e) {
					ErrorReporter.report(e, "MapOverlayImageView", "changeOverlayIndex");
				}
			}
		}
	};
	
	/**
	 * Orders by ascending zIndex, so higher z-indices end up later in the list; a null on either
	 * side compares as equal.
	 */
	private class OverlayComparator implements Comparator<Object> {
		@Override
		public int compare(Object arg0, Object arg1) {
			GLOverlay glOverlay0 = (GLOverlay) arg0;
			GLOverlay glOverlay1 = (GLOverlay) arg1;
			if (glOverlay0 != null && glOverlay1 != null) {
				try {
					if (((GLOverlayImpl) glOverlay0).zIndex > ((GLOverlayImpl) glOverlay1).zIndex) {
						return 1;
					} else if (((GLOverlayImpl) glOverlay0).zIndex < ((GLOverlayImpl) glOverlay1).zIndex) {
						return -1;
					}
				} catch (Exception e) {
					ErrorLogger.log(e, "GLOverlayLayer", "compare");
				}
			}
			return 0;
		}
	}
	
	public void destroy() {
		try {
			for (GLOverlay overlay:overlays){
				((GLOverlayImpl) overlay).center = null;
			}
			clear();
		} catch (Exception e) {
			ErrorLogger.log(e, "GLOverlayLayer", "destory");
			Log.d("amapApi", "GLOverlayLayer destory erro" + e.getMessage());
		}
	}
	
	public void clear() {
		for (GLOverlay overlay:overlays){
			((GLOverlayImpl) overlay).center = null;
		}
		try {
			for (GLOverlay glOverlay : overlays) {
				((GLOverlayImpl)glOverlay).center = null;
			}
			overlays.clear();
		} catch (Exception e) {
			ErrorLogger.log(e, "GLOverlayLayer", "clear");
			Log.d("amapApi", "GLOverlayLayer clear erro" + e.getMessage());
		}
	}
	
	/**
	 * Returns true only when a matching overlay was found and removed; it returns false on no
	 * match or on any error, and null entries are skipped.
	 */
	public boolean removeOverlay(String id) {
		try {
			GLOverlay removedOverlay = null;
			for (GLOverlay overlay : overlays) {
				if (overlay != null
						&& ((GLOverlayImpl)overlay).getId().equals(id)) {
					removedOverlay = overlay;
					break;
				}
			}
			if (removedOverlay != null) {
				return overlays.remove(removedOverlay);
			}
		} catch (Throwable e) {
			ErrorLogger.log(e, "GLOverlayLayer", "removeOverlay");
		}
		return false;
	}
}
