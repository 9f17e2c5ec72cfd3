package app.client.core.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home screen's first-run overlay: dims the whole window but a circle round the target view
 * (or round the offset point), shows a picture beside the circle, and tells its listener when
 * tapped. show() lays it over the activity's window, hide() takes it off.
 */
public class GuideView extends FrameLayout {
    public enum Direction { LEFT_TOP, LEFT_BOTTOM }

    public enum Shape { CIRCULAR }

    /** Told when the overlay is tapped. */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public View targetView;
    public View customGuideView;
    public Direction direction;
    public Shape shape;
    /**
     * In pixels, like offsetX and offsetY.
     */
    public int radius;
    public int backgroundColor;
    public boolean hasOffset;
    public int offsetX;
    public int offsetY;
    public int centerX;
    public int centerY;
    public OnClickCallback onClickCallback;
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GuideView(Context context) {
        super(context);
        // A FrameLayout skips onDraw by default; without this line the dimming is never drawn.
        setWillNotDraw(false);
        // CLEAR makes the circle transparent instead of painting it.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        // Added to the decor view, so the overlay also covers the status bar. Because it is
        // clickable, taps do not reach the screen below.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Call only while shown; with no parent, getParent() is null and this throws.
     */
    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The overlay covers the decor view, so its coordinates are the window's.
        if (hasOffset) {
            centerX = offsetX;
            centerY = offsetY;
        } else {
            int[] location = new int[2];
            // Unless an offset was set, targetView must be set and laid out. Before layout its
            // size is 0, and the circle sits on its top-left corner.
            targetView.getLocationInWindow(location);
            // A 100x60 target at (20, 300) gives the centre (70, 330).
            centerX = location[0] + targetView.getWidth() / 2;
            centerY = location[1] + targetView.getHeight() / 2;
        }
        // The picture sits left of the circle's centre, below or above the circle.
        customGuideView.setX(centerX - customGuideView.getWidth());
        // With radius 80 and a picture 200 high, LEFT_BOTTOM puts the picture's top at centerY +
        // 80 and LEFT_TOP at centerY - 280.
        customGuideView.setY(direction == Direction.LEFT_BOTTOM ? centerY + radius
                : centerY - radius - customGuideView.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer, so CLEAR erases only the dim colour drawn here. Without it, the hole
        // would also erase what lies beneath and show black.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(backgroundColor);
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
        canvas.restoreToCount(layer);
    }

    /** Sets up one overlay; build() puts the picture in it. */
    public static class Builder {
        public GuideView guideView;

        public static Builder newInstance(Context context) {
            Builder builder = new Builder();
            builder.guideView = new GuideView(context);
            return builder;
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirection(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(Shape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            guideView.backgroundColor = color;
            return this;
        }

        /** Puts the circle's centre at (x, y) in the window instead of on the target's centre. */
        public Builder setOffset(int x, int y) {
            guideView.hasOffset = true;
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public Builder setOnGuideClickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        /**
         * Adds the picture, so call it once, after setCustomGuideView.
         */
        public GuideView build() {
            guideView.addView(guideView.customGuideView,
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            return guideView;
        }
    }
}
