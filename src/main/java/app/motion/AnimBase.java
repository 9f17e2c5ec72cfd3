/*
 * Drives a fixed-step animation on the main thread. start() posts a shared Runnable to a
 * main-looper Handler, and each run adds interval to elapsed, calls update() and posts itself
 * again until advance() clears running. Once stopped, the runnable drops its callbacks and
 * handler, then calls onLoop() if loop is set and onFinish() otherwise. stop() ends the chain from
 * outside.
 */
package app.motion;

import android.os.Handler;
import android.os.Looper;

public abstract class AnimBase
{
    public Handler handler;
    public boolean running;
    public int duration; // 动画持续时间(毫秒)
    public int elapsed;
    public boolean loop;
    public int interval; // 动画间隔时间(毫秒)
    
    public Runnable ticker;

    public abstract void update();
    public abstract void onLoop();
    public abstract void onFinish();
    
    /**
     * Runs the ticker directly after clearing running, so the stop branch fires at once and calls
     * onFinish() unless loop is true by then.
     */
    public void stop() {
    	FrameScheduler.instance.flush();
        this.running = false;
        this.ticker.run();
    }
    
    public void setLoop(final boolean loop) {
        this.loop = loop;
    }
    
    /**
     * A fresh start resets elapsed and loop. When the animation is already running, the only
     * effect is one more post of the ticker.
     */
    public void start() {
        if (!this.running) {
            this.handler = new Handler(Looper.getMainLooper());
            this.running = true;
            this.loop = false;
            this.elapsed = 0;
        }
        if (this.handler != null) {
            this.handler.post(this.ticker);
        }
    }
    
    public AnimBase(final int duration, final int interval) {
        this.handler = null;
        this.elapsed = 0;
        this.running = false;
        this.loop = true;
        this.ticker = new Runnable() {
            @Override
            public void run() {
                AnimBase.advance(AnimBase.this);
                if (!AnimBase.this.running) {
                    if (AnimBase.this.handler != null) {
                        AnimBase.this.handler.removeCallbacks(this);
                    }
                    AnimBase.this.handler = null;
                    if (AnimBase.this.loop) {
                        AnimBase.this.onLoop();
                    }
                    else {
                        AnimBase.this.onFinish();
                    }
                }
                else {
                    final long tickStart = System.currentTimeMillis();
                    AnimBase.this.update();
                    if (AnimBase.this.handler != null) {
                        AnimBase.this.handler.post(AnimBase.this.ticker);
                    }
                    // Whatever part of the interval update() did not use is slept off here, so
                    // ticks are spaced roughly interval ms apart.
                    final long spent = System.currentTimeMillis() - tickStart;
                    if (spent < AnimBase.this.interval) {
                        try {
                            Thread.sleep(AnimBase.this.interval - spent);
                        }
                        catch (final InterruptedException ex) {
                            ErrorLogger.log(ex, "AnimBase", "run");
                        }
                    }
                }
            }
        };
        this.duration = duration;
        this.interval = interval;
    }
    
    private void markStopped() {
        this.running = false;
    }
    
    /**
     * Counts one tick. With duration 300 and interval 100, ticks reach 100, 200 and 300 and keep
     * going; at 400 the animation stops with loop set, so onLoop() runs. A duration of -1 never
     * stops on its own.
     */
    public static void advance(final AnimBase animBase) {
        animBase.elapsed += animBase.interval;
        if (animBase.duration != -1 && animBase.elapsed > animBase.duration) {
            animBase.markStopped();
            animBase.setLoop(true);
        }
    }
}
