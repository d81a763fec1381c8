/*
 * Applies a finished download to its row on DownloadManager's single-thread executor: the
 * handler's state is copied and saved, then the caller's callback gets onSuccess. Queued on that
 * same thread, it runs after every progress save posted before it; a failed save is only logged.
 */
package com.prirator.alwaysshow.download;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.prirator.alwaysshow.util.Logger;

import java.io.File;

class SuccessTask implements Runnable {
    final ResponseInfo info;
    final DownloadManager.ManagerCallBack callback;

    SuccessTask(DownloadManager.ManagerCallBack callback, ResponseInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        HttpHandler<File> handler = this.callback.downloadInfo.getHandler();
        if (handler != null) {
            this.callback.downloadInfo.setState(handler.getState());
        }
        try {
            this.callback.manager.db.saveOrUpdate(this.callback.downloadInfo);
        } catch (DbException e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
        if (this.callback.callback != null) {
            this.callback.callback.onSuccess(this.info);
        }
    }
}
