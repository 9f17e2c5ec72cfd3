/*
 * Marker type for overlays that this package keeps in an overlay layer.
 */
package app.motion;

import com.amap.api.interfaces.IOverlay;

public interface GLOverlay extends IOverlay{
}
