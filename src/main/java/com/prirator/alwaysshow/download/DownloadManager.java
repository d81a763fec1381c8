/*
 * Runs and records file downloads through xUtils: each transfer is a DownloadInfo row kept both in
 * an in-memory list and in the database, with an HttpHandler driving the live transfer. init must
 * run first, since it creates the database, the HTTP client and the event executor that every
 * other method uses. Callers pass their own RequestCallBack, which ManagerCallBack wraps so that
 * each state change is saved before the caller hears of it; progress and success events are queued
 * on one background thread, the rest are handled on the thread that delivers them.
 */
package com.prirator.alwaysshow.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.ThreadPools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class DownloadManager {

    /**
     * With one request thread in HttpUtils, transfers started here run one after another.
     */
    private int maxThreads = 1;
    /**
     * Single-thread executor that runs LoadingTask and SuccessTask in the order ManagerCallBack
     * posts them.
     */
    ThreadPoolExecutor executor;

    Context context;
    DbUtils db;
    private HttpUtils httpUtils;
    /**
     * Every known DownloadInfo, loaded in init and appended to as downloads are created;
     * isComplete reads it from the end, newest first.
     */
    private List<DownloadInfo> taskList;



    public void init(Context context) {
        this.context = context;
        // Registered before the first query so the state column of DownloadInfo can be read and
        // written.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new StateConverter(this));
        db = DbUtils.create(this.context);
        try {
            taskList = db.findAll(Selector.from(DownloadInfo.class));
        } catch (DbException e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
        // A failed query leaves taskList null, so the manager starts with an empty list.
        if (taskList == null) {
            taskList = new ArrayList<DownloadInfo>();
        }
        httpUtils = new HttpUtils();
        // Expiry values are milliseconds: 1000 * 10 is ten seconds for the current cache setting,
        // and the default expiry is 0.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 10);
        httpUtils.configDefaultHttpCacheExpiry(0);
        httpUtils.configRequestThreadPoolSize(maxThreads);
        executor = ThreadPools.newSingleThreadExecutor();
    }

    DownloadInfo createDownload(String url, String label, String filePath, boolean autoResume, boolean autoRename, RequestCallBack<File> callback) throws DbException {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setAutoRename(autoRename);
        downloadInfo.setAutoResume(autoResume);
        downloadInfo.setTitle(label);
        downloadInfo.setSavePath(filePath);
        // ManagerCallBack is built before the handler exists, so its events look the handler up
        // through downloadInfo each time.
        HttpHandler<File> handler = httpUtils.download(url, filePath, autoResume, autoRename, new ManagerCallBack(this, downloadInfo, callback));
        downloadInfo.setHandler(handler);
        downloadInfo.setState(handler.getState());

        taskList.add(downloadInfo);
        db.saveBindingId(downloadInfo);
        return downloadInfo;
    }

    /**
     * Stops a live transfer, then forgets it in memory and deletes its row; the list removal
     * matches by id through DownloadInfo.equals.
     */
    public void cancelDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
        taskList.remove(downloadInfo);
        db.delete(downloadInfo);
    }

    public void startDownload(DownloadInfo downloadInfo, RequestCallBack<File> callback) throws DbException {
        File file = new File(downloadInfo.getSavePath());
        // An existing file at the save path counts as finished once its row has succeeded. Success
        // is then reported at once without a request, so callback must not be null on this path;
        // a file left by a stopped transfer is resumed.
        if (!file.exists() || downloadInfo.getState() != HttpHandler.State.SUCCESS) {
            HttpHandler<File> handler = httpUtils.download(
                    downloadInfo.getUrl(),
                    downloadInfo.getSavePath(),
                    downloadInfo.isAutoResume(),
                    downloadInfo.isAutoRename(),
                    new ManagerCallBack(this, downloadInfo, callback));
            downloadInfo.setHandler(handler);
            downloadInfo.setState(handler.getState());
            db.saveOrUpdate(downloadInfo);
        } else {
            // The response carries only the existing file; no request is made and the stored
            // handler and state are left as they were.
            ResponseInfo<File> fileResponseInfo = new ResponseInfo<File>(null, file, false);
            callback.onSuccess(fileResponseInfo);
        }
    }

    /**
     * False while the last row saved to savePath has not succeeded: the file there holds only what
     * arrived before its transfer stopped. A path without rows counts as complete.
     */
    boolean isComplete(String savePath) {
        for (int i = taskList.size() - 1; i >= 0; i--) {
            if (savePath.equals(taskList.get(i).getSavePath())) {
                return taskList.get(i).getState() == HttpHandler.State.SUCCESS;
            }
        }
        return true;
    }

    /**
     * With no live handler to cancel, CANCELLED is set directly. Either way the row is saved and
     * kept, unlike in cancelDownload, so startDownload can restart it later.
     */
    public void pauseDownload(DownloadInfo downloadInfo) throws DbException {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        } else {
            downloadInfo.setState(HttpHandler.State.CANCELLED);
        }
        db.saveOrUpdate(downloadInfo);
    }

    /**
     * Wraps a caller's callback, which may be null: each event first copies the handler's state
     * into downloadInfo and saves the row, then forwards to the caller if there is one.
     */
    public static class ManagerCallBack extends RequestCallBack<File> {
        final DownloadManager manager;
        RequestCallBack<File> callback;
        DownloadInfo downloadInfo;

        ManagerCallBack(DownloadManager manager, DownloadInfo downloadInfo, RequestCallBack<File> callBack) {
            this.manager = manager;
            this.callback = callBack;
            this.downloadInfo = downloadInfo;
        }

        @Override
        public Object getUserTag() {
            // User tags live on the wrapped callback; with none, get returns null and set does
            // nothing.
            return callback == null ? null : callback.getUserTag();
        }

        @Override
        public void onStart() {
            // The handler is null until createDownload or startDownload stores the one returned by
            // download(); the saved state is then left unchanged.
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                manager.db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                Logger.errorWithThrowable(e.getMessage(), e);
            }
            if (callback != null) {
                callback.onStart();
            }
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                manager.db.saveOrUpdate(downloadInfo);
            } catch (DbException e) {
                Logger.errorWithThrowable(e.getMessage(), e);
            }
            if (callback != null) {
                callback.onCancelled();
            }
        }

        @Override
        public void onLoading(final long total, final long current, final boolean isUploading) {
            // Saved on the manager's single executor rather than here, so progress saves run one
            // at a time in arrival order and a later SuccessTask runs after them.
            manager.executor.execute(new LoadingTask(this, total, current, isUploading));
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            manager.executor.execute(new SuccessTask(this, responseInfo));
        }

        @Override
        public void onFailure(HttpException e, String msg) {
            HttpHandler<File> handler = downloadInfo.getHandler();
            if (handler != null) {
                downloadInfo.setState(handler.getState());
            }
            try {
                manager.db.saveOrUpdate(downloadInfo);
            } catch (DbException e1) {
                Logger.errorWithThrowable(e1.getMessage(), e1);
            }
            if (callback != null) {
                callback.onFailure(e, msg);
            }
        }

        @Override
        public void setUserTag(Object userTag) {
            if (callback != null) callback.setUserTag(userTag);
        }
    }
}
