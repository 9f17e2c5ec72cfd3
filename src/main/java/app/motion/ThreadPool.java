package app.motion;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池实现类
 */
public final class ThreadPool
{
    /**
     * poolSize is used as both the core and the maximum thread count, with a queue bounded at 256
     * tasks.
     */
    public ThreadPool(final int poolSize) {
        new ConcurrentHashMap<>();
        try {
            new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(256));
        }
        catch (Throwable t) {
            ExecutorHolder.report(t, "TPool", "ThreadPool");
            t.printStackTrace();
        }
    }

}
