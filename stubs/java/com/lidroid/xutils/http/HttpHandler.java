// Small working replacement for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One file download, run on a pool thread by HttpUtils. It moves through the states WAITING,
 * STARTED, LOADING and then SUCCESS, FAILURE or CANCELLED, and delivers the callback's events on
 * the main thread. cancel() stops the transfer; the file keeps what was written so far.
 */
public class HttpHandler<T> implements Runnable {

    /**
     * Progress is reported at most this often while bytes arrive, and once more at the end.
     */
    private static final long LOADING_INTERVAL_MS = 500;
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;
    private static final int BUFFER_SIZE = 8192;

    /**
     * The state of a request. value() is the number stored for it, valueOf(int) maps it back.
     */
    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * The state with the given value, or null for an unknown value.
         */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return null;
        }
    }

    private final String url;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile State state = State.WAITING;
    private volatile boolean cancelled = false;
    private volatile HttpURLConnection connection;

    public HttpHandler(String url, String target, boolean autoResume, boolean autoRename, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Stops a waiting or running download; a finished one is left as it is. onCancelled follows
     * once on the main thread.
     */
    public void cancel() {
        boolean started;
        synchronized (this) {
            if (cancelled || state == State.SUCCESS || state == State.FAILURE) {
                return;
            }
            cancelled = true;
            started = state != State.WAITING;
            state = State.CANCELLED;
        }
        if (!started) {
            // run() sees the flag and does nothing, so the event is sent from here
            postCancelled();
        } else {
            HttpURLConnection running = connection;
            if (running != null) {
                running.disconnect();
            }
        }
    }

    @Override
    public void run() {
        if (!moveTo(State.STARTED)) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });

        HttpURLConnection conn = null;
        try {
            File targetFile = new File(target);
            File parent = targetFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long start = (autoResume && targetFile.isFile()) ? targetFile.length() : 0;

            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            // An error status or I/O failure goes straight to onFailure with no retry, while the
            // library's HttpUtils retries a failed request a configurable number of times.
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code + " " + conn.getResponseMessage());
            }
            // a server that ignores the range sends the whole file again
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                start = 0;
            }
            long length = conn.getContentLengthLong();
            long total = length < 0 ? -1 : start + length;

            if (!moveTo(State.LOADING)) {
                postCancelled();
                return;
            }
            long current = start;
            postLoading(total, current);
            long lastReport = System.currentTimeMillis();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(targetFile, append);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while (!cancelled && (count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    long now = System.currentTimeMillis();
                    // The interval is fixed here; the library takes it from the callback's rate,
                    // which the caller can change.
                    if (now - lastReport >= LOADING_INTERVAL_MS) {
                        lastReport = now;
                        postLoading(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (cancelled) {
                postCancelled();
                return;
            }
            postLoading(total, current);

            File resultFile = autoRename ? renameFromHeader(targetFile, conn) : targetFile;
            if (!moveTo(State.SUCCESS)) {
                postCancelled();
                return;
            }
            @SuppressWarnings("unchecked")
            final ResponseInfo<T> responseInfo = new ResponseInfo<T>(null, (T) resultFile, false);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onSuccess(responseInfo);
                    }
                }
            });
        } catch (HttpException e) {
            fail(e, e.getMessage());
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } catch (RuntimeException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            connection = null;
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Moves to the next state unless cancel() came first.
     */
    private synchronized boolean moveTo(State next) {
        if (cancelled) {
            return false;
        }
        state = next;
        return true;
    }

    private void fail(final HttpException error, final String msg) {
        if (!moveTo(State.FAILURE)) {
            // the transfer broke because cancel() closed the connection
            postCancelled();
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }

    private void postCancelled() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onCancelled();
                }
            }
        });
    }

    private void postLoading(final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // progress still queued when the download is cancelled is dropped
                if (callBack != null && !cancelled) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    /**
     * Renames the finished file to the name in the response's Content-Disposition header, in the
     * same directory. Without such a name, or if the rename fails, the file keeps its name.
     */
    private static File renameFromHeader(File file, HttpURLConnection conn) {
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition == null) {
            return file;
        }
        int index = disposition.indexOf("filename=");
        if (index < 0) {
            return file;
        }
        String name = disposition.substring(index + "filename=".length());
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.trim();
        if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
            name = name.substring(1, name.length() - 1);
        }
        name = new File(name).getName();
        if (name.length() == 0 || name.equals(file.getName())) {
            return file;
        }
        File renamed = new File(file.getParentFile(), name);
        return file.renameTo(renamed) ? renamed : file;
    }
}
