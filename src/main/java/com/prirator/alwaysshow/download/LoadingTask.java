/*
 * Applies one progress event to a download's row on DownloadManager's single-thread executor: it
 * copies the handler's state and the current and total sizes into the DownloadInfo, saves it, then
 * forwards the same event to the caller's callback if there is one. A failed save is only logged,
 * and the caller is still told.
 */
package com.prirator.alwaysshow.download;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.prirator.alwaysshow.util.Logger;

import java.io.File;

class LoadingTask implements Runnable {
    final DownloadManager.ManagerCallBack callback;
    final long totalSize;
    final long currentSize;
    final boolean isUploading;

    LoadingTask(DownloadManager.ManagerCallBack callback, long totalSize, long currentSize, boolean isUploading)
    {
        this.callback = callback;
        this.totalSize = totalSize;
        this.currentSize = currentSize;
        this.isUploading = isUploading;
    }

    @Override
    public void run() {
        HttpHandler<File> handler = this.callback.downloadInfo.getHandler();
        if (handler != null)
            this.callback.downloadInfo.setState(handler.getState());

        this.callback.downloadInfo.setCurrentSize(this.currentSize);
        this.callback.downloadInfo.setTotalSize(this.totalSize);
        try
        {
            this.callback.manager.db.saveOrUpdate(this.callback.downloadInfo);
        } catch (DbException e) {
            Logger.errorWithThrowable(e.getMessage(), e);
        }
        if (this.callback.callback != null)
            this.callback.callback.onLoading(this.totalSize, this.currentSize, isUploading);
    }
}
