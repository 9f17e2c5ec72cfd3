/*
 * Moves a point from a start position to an end position over time. Each update steps both axes by
 * a share of the total distance, in proportion to the milliseconds since the last update. Every
 * move is reported through the listener's onMove. Once both axes reach the end, the animation
 * stops running and sets loop. onFinish and onLoop both report onStop, then signal different
 * trackers. The listener must be a MapController.FlingCallback, or each callback cast fails.
 */
package app.motion;

public class FlingAnimation extends AnimBase {
    public int currentX;
    public int currentY;
    public int dxTotal;
    public int dyTotal;
    public int dxStep;
    public int dyStep;
    public FlingListener listener;
    public IntPoint endPoint;
    public IntPoint startPoint;
    public int stepCount;
    public long lastTime;
    public int flingDuration;

    @Override
    public void onFinish() {
        ((MapController.FlingCallback) listener).onStop();
        ScrollTracker.INSTANCE.onEvent();
    }

    @Override
    public void onLoop() {
        ((MapController.FlingCallback) listener).onStop();
        StopTracker.INSTANCE.onEvent();
    }

    @Override
    public void update() {
        long currentTime = System.currentTimeMillis();
        // Elapsed milliseconds since the previous update, or since construction on the first call.
        // For example, 16 ms of a 320 ms fling with dxTotal 200 gives dxStep 10.
        int timeDelta = (int) (currentTime - lastTime);
        lastTime = currentTime;
        float progress = (float) timeDelta / (float) flingDuration;
        dxStep = (int) (dxTotal * progress);
        dyStep = (int) (dyTotal * progress);
        int targetX = (int) endPoint.getX();
        int targetY = (int) endPoint.getY();
        // When not running, the position jumps straight to the end point and is reported once.
        if (!running) {
            currentX = targetX;
            currentY = targetY;
            ((MapController.FlingCallback) listener).onMove(new IntPoint(currentY, currentX, false));
        } else {
            // Steps toward the end point by the distance scaled to the elapsed time.
            stepCount += 1;
            // Step sizes are unsigned, so the direction comes from comparing with the target. An
            // axis already at its target takes the else branch and is clamped straight back.
            if (targetX > currentX) {
                currentX += dxStep;
                if (currentX >= targetX) {
                    currentX = targetX;
                    stepCount = 0;
                }
            } else {
                currentX -= dxStep;
                if (currentX <= targetX) {
                    currentX = targetX;
                    stepCount = 0;
                }
            }
            if (targetY > currentY) {
                currentY += dyStep;
                if (currentY >= targetY) {
                    currentY = targetY;
                    stepCount = 0;
                }
            } else {
                currentY -= dyStep;
                if (currentY <= targetY) {
                    currentY = targetY;
                    stepCount = 0;
                }
            }
            ((MapController.FlingCallback) listener).onMove(new IntPoint(currentY, currentX, false));
            // Overshoots are clamped to the target above, so exact equality on both axes is
            // reached rather than skipped past.
            boolean hasReachedDestination = currentX == targetX && currentY == targetY;
            if (hasReachedDestination) {
                running = false;
                loop = true;
                MotionLogger.INSTANCE.onEvent();
            }
        }
    }

    public FlingAnimation(int duration, int tickInterval, IntPoint start, IntPoint end,
                          FlingListener flingListener) {
        super(duration, tickInterval);
        startPoint = start;
        endPoint = end;
        currentX = (int) startPoint.getX();
        currentY = (int) startPoint.getY();
        listener = flingListener;
        dxTotal = (int) Math.abs(end.getX() - startPoint.getX());
        dyTotal = (int) Math.abs(end.getY() - startPoint.getY());
        lastTime = System.currentTimeMillis();
        flingDuration = duration;
    }
}
