/*
 * Computes scroll positions over time and is polled by computeScrollOffset each frame. Static
 * setup precomputes 101-entry spline tables and normalises viscousFluid. Mode 1 follows
 * SPLINE_POSITION between the start and final points within the min/max bounds. Mode 2 applies
 * viscousFluid or a custom Interpolator to the X/Y deltas and to three float values. Callers must
 * set the start, final, duration, mode and startTime fields and clear finished, because the
 * constructor leaves it true.
 */
package app.motion;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import app.common.text.helper.Interpolation;

public class MapScroller {
    public static float DECELERATION;
    public static final float[] SPLINE_POSITION;
    public static final float[] SPLINE_TIME;
    public static float NORMALIZE;
    public int startX;
    public int startY;
    public float finalValueX;
    public float finalValueY;
    public float finalValueZ;
    public float startValueX;
    public float startValueY;
    public float startValueZ;
    public int minX;
    public int maxX;
    public int minY;
    public int maxY;
    public float deltaX;
    public float deltaY;
    public float deltaValueX;
    public int currX;
    public int currY;
    public float currValueX;
    public float currValueY;
    public float currValueZ;
    public long startTime;
    public int finalX;
    public int finalY;
    public long duration;
    public float deltaValueY;
    public float deltaValueZ;
    public int mode;
    public boolean finished;
    public Interpolator interpolator;
    public final float physicalCoeff;
    public float durationReciprocal;

    static {
        Math.log(0.78);
        Math.log(0.9);
        SPLINE_POSITION = new float[101];
        SPLINE_TIME = new float[101];
        // Fills the spline tables by bisection; the lower bounds carry over between steps.
        float x_min = 0.0f;
        float y_min = 0.0f;
        // Only indices 0 to 99 are solved here; index 100 is set to 1 after the loop. Reusing the
        // lower bounds assumes each solution grows with alpha.
        for (int i = 0; i < 100; i++) {
            float alpha = i / 100.0f;
            float x_max = 1.0f;
            while (true) {
                float x = (x_max - x_min) / 2.0f + x_min;
                float oneMinusX = 1.0f - x;
                float tx = (x * 0.35000002f + oneMinusX * 0.175f) * (x * 3.0f * oneMinusX) + (x * x * x);
                // Stops once the curve is within 1e-5 of alpha; otherwise the interval is halved
                // toward it.
                if (Math.abs(tx - alpha) < 1.0E-5D) {
                    SPLINE_POSITION[i] = (oneMinusX * 0.5f + x) * (x * 3.0f * oneMinusX) + (x * x * x);
                    float y_max = 1.0f;
                    while (true) {
                        float y = (y_max - y_min) / 2.0f + y_min;
                        float oneMinusY = 1.0f - y;
                        float dy = (oneMinusY * 0.5f + y) * (y * 3.0f * oneMinusY) + (y * y * y);
                        if (Math.abs(dy - alpha) < 1.0E-5D) {
                            SPLINE_TIME[i] = (y * 0.35000002f + oneMinusY * 0.175f) * (y * 3.0f * oneMinusY) + (y * y * y);
                            break;
                        }
                        if (dy > alpha) {
                            y_max = y;
                        } else {
                            y_min = y;
                        }
                    }
                    break;
                }
                if (tx > alpha) {
                    x_max = x;
                } else {
                    x_min = x;
                }
            }
        }
        SPLINE_TIME[100] = 1.0f;
        SPLINE_POSITION[100] = 1.0f;
        // DECELERATION must be set before viscousFluid reads it. NORMALIZE is reset to 1 so
        // viscousFluid(1) is measured unscaled, and its reciprocal then makes viscousFluid(1)
        // return 1.
        DECELERATION = 8.0f;
        NORMALIZE = 1.0f;
        NORMALIZE = 1.0f / viscousFluid(1.0f);
    }

    public MapScroller(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        ViewConfiguration.getScrollFriction();
        // Starts finished, so computeScrollOffset returns false until a caller clears the flag.
        this.finished = true;
        this.interpolator = null;
        // Screen density times 160 gives pixels per inch.
        float ppi = context.getResources().getDisplayMetrics().density * 160.0f;
        this.physicalCoeff = ppi;
        ViewConfiguration.getScrollFriction();
    }

    public static float viscousFluid(float x) {
        // Input is scaled by DECELERATION (8), so inputs below 0.125 take the exponential branch.
        // For example, 0.05 becomes 0.4 and yields 0.4 - (1 - e^-0.4), about 0.070, before
        // normalising.
        x *= DECELERATION;
        if (x < 1.0f) {
            return (x - (1.0f - (float) Math.exp(-x))) * NORMALIZE;
        }
        float start = 0.36787945f;
        return Interpolation.interpolate(1.0f, (float) Math.exp(1.0f - x), 0.63212055f, start) * NORMALIZE;
    }

    public boolean computeScrollOffset() {
        float v;
        if (finished) {
            return false;
        }
        // Elapsed time since startTime, truncated through int.
        long t = (long) ((int) (AnimationUtils.currentAnimationTimeMillis() - startTime));
        if (t < duration) {
            switch (mode) {
                case 1:
                    // Position along the spline table, clamped to the bounds.
                    v = (float) t / (float) duration;
                    // Table index for the elapsed fraction. For example, t 250 of 1000 gives v
                    // 0.25 and index 25, interpolated toward entry 26 by the slope between them.
                    // At index 100, x stays 1 because there is no entry 101.
                    int i = (int) (100.0f * v);
                    float x = 1.0f;
                    if (i < 100) {
                        float tInf = i / 100.0f;
                        float tSup = (i + 1) / 100.0f;
                        float dInf = SPLINE_POSITION[i];
                        x = Interpolation.interpolate(v, tInf, (SPLINE_POSITION[i + 1] - dInf) / (tSup - tInf), dInf);
                    }
                    currX = startX + Math.round((finalX - startX) * x);
                    currX = Math.min(currX, maxX);
                    currX = Math.max(currX, minX);
                    currY = startY + Math.round((finalY - startY) * x);
                    currY = Math.min(currY, maxY);
                    currY = Math.max(currY, minY);
                    // Reaching both final coordinates before the duration ends the scroll through
                    // the shared finished path below.
                    if (currX == finalX && currY == finalY) {
                        break;
                    }
                    return true;
                case 2:
                    // Mode 2 scales elapsed time by durationReciprocal, which callers set, and
                    // unlike mode 1 it applies no min/max clamping.
                    v = t * durationReciprocal;
                    if (interpolator == null) {
                        v = viscousFluid(v);
                    } else {
                        v = interpolator.getInterpolation(v);
                    }
                    currX = startX + Math.round(deltaX * v);
                    currY = startY + Math.round(deltaY * v);
                    currValueX = startValueX + (deltaValueX * v);
                    currValueY = startValueY + (deltaValueY * v);
                    currValueZ = startValueZ + (deltaValueZ * v);
                    return true;
                // Other modes leave the current values unchanged until the duration passes.
                default:
                    return true;
            }
        } else {
            // On timeout the positions snap to their final values, and the three float values
            // to theirs.
            currX = finalX;
            currY = finalY;
            currValueX = finalValueX;
            currValueY = finalValueY;
            currValueZ = finalValueZ;
        }
        // The call that finishes still returns true so the final position gets used; later calls
        // return false.
        finished = true;
        return true;
    }
}
