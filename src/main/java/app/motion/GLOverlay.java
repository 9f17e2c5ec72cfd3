package app.motion;

import app.core.OverlayDelegate;

/**
 * Marker type for overlays held by GLOverlayLayer, adding no members.
 */
public interface GLOverlay extends OverlayDelegate{
}
