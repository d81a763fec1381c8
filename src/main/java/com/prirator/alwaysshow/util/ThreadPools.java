/*
 * Builds executors by hand so callers get the ThreadPoolExecutor type and its tuning methods.
 */
package com.prirator.alwaysshow.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools typed as ThreadPoolExecutor, as the download classes keep them.
 */
public class ThreadPools {
    /**
     * Same settings as Executors.newCachedThreadPool: a new thread whenever none is idle, idle
     * threads end after 60 seconds.
     */
    public static ThreadPoolExecutor newCachedThreadPool() {
        // SynchronousQueue holds no tasks, so each execute either hands the task to an idle thread
        // or creates a new one; the thread count has no bound.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

    /**
     * One thread that runs the tasks in the order given, like Executors.newSingleThreadExecutor;
     * it ends after 60 idle seconds and a new one starts with the next task.
     */
    public static ThreadPoolExecutor newSingleThreadExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets the single core thread time out, which a plain single-thread executor never does.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
