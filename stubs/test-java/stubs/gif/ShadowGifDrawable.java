package stubs.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.imageio.ImageIO;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * Stand-in for the gif-drawable library under Robolectric (a shadow of GifDrawable): the real
 * drawable decodes in its native part, which can't load here. This one decodes the picture's first
 * frame in Java (ImageIO), draws it over its bounds, and plays one loop: started, it tells its
 * listeners that the loop is complete on the main looper. A resource that is no picture fails with
 * an IOException, as the real one's decoder does.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    @RealObject
    private GifDrawable real;
    private Bitmap frame;
    private final List<AnimationListener> listeners = new ArrayList<>();
    private boolean running;
    private boolean visible = true;

    @Implementation
    protected void __constructor__(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            BufferedImage image = ImageIO.read(in);
            if (image == null) {
                throw new IOException("not a picture: " + res.getResourceName(id));
            }
            int w = image.getWidth(), h = image.getHeight();
            frame = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        }
    }

    /** The constructor that the resource one reaches through the native handle: nothing of it runs. */
    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable old,
            ScheduledThreadPoolExecutor executor, boolean renderingTriggeredOnDraw) {
    }

    @Implementation
    protected void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected void start() {
        if (running) {
            return;
        }
        running = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (running) {
                for (AnimationListener listener : new ArrayList<>(listeners)) {
                    // Fires once, with loop number 0, soon after start; the real drawable reports
                    // at the end of each played loop.
                    listener.onAnimationCompleted(0);
                }
            }
        });
    }

    @Implementation
    protected void stop() {
        running = false;
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }

    /** Shown, it starts its loop; hidden, it stops, as the real drawable does. */
    @Implementation
    protected boolean setVisible(boolean visible, boolean restart) {
        boolean changed = this.visible != visible;
        this.visible = visible;
        if (changed && visible) {
            start();
        } else if (changed) {
            stop();
        }
        return changed;
    }

    @Implementation
    protected int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Implementation
    protected int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Implementation
    protected int getOpacity() {
        return frame.hasAlpha() ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Implementation
    protected void onBoundsChange(Rect bounds) {
    }

    @Implementation
    protected void draw(Canvas canvas) {
        // Only the first frame is ever drawn, unlike the real drawable, which shows each frame in
        // turn.
        canvas.drawBitmap(frame, null, real.getBounds(), null);
    }
}
