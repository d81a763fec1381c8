// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Starts file downloads over HttpURLConnection. All instances share one thread pool, so
 * configRequestThreadPoolSize limits how many downloads run at once; the rest wait in order.
 */
public class HttpUtils {
    private static final int DEFAULT_POOL_SIZE = 3;
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            DEFAULT_POOL_SIZE, DEFAULT_POOL_SIZE, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HttpUtils #" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Cache expiry in milliseconds of cached text responses. Downloads go to a file and are never
     * cached, so these values are only kept.
     */
    private static long defaultCacheExpiry = DEFAULT_CACHE_EXPIRY;
    private long currentCacheExpiry = DEFAULT_CACHE_EXPIRY;

    /**
     * Keeps no client or settings of its own, unlike the library's constructor, which builds an
     * HTTP client; here each download opens its own HttpURLConnection.
     */
    public HttpUtils() {
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currentExpiry) {
        this.currentCacheExpiry = currentExpiry;
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        defaultCacheExpiry = defaultExpiry;
        return this;
    }

    /**
     * Sets how many requests run at once, for every HttpUtils.
     */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        synchronized (executor) {
            if (threadPoolSize > executor.getMaximumPoolSize()) {
                executor.setMaximumPoolSize(threadPoolSize);
                executor.setCorePoolSize(threadPoolSize);
            } else {
                executor.setCorePoolSize(threadPoolSize);
                executor.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callback) {
        return download(url, target, autoResume, false, callback);
    }

    /**
     * Downloads url into the file target on the pool. With autoResume an existing file is
     * continued from its length (Range request); otherwise it is overwritten. With autoRename the
     * finished file takes the name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        HttpHandler<File> handler = new HttpHandler<File>(url, target, autoResume, autoRename, callback);
        executor.execute(handler);
        return handler;
    }
}
