/*
 * Receives a task's cover picture download. On success the local file path replaces the cover's
 * PictureUrl and the task's record is marked dirty; a failure is only logged and leaves the task
 * unchanged.
 */
package com.prirator.alwaysshow.download;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.util.Logger;

import java.io.File;

class CoverPictureCallBack extends RequestCallBack<File> {
    final DownloadTask task;
    final DownloadQueue queue;

    CoverPictureCallBack(DownloadQueue queue, DownloadTask task) {
        this.queue = queue;
        this.task = task;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger.error("onFailure：" + msg);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Logger.verbose("onSuccess：" + responseInfo.result.getPath());
        this.task.summary.cover.PictureUrl = responseInfo.result.getPath();
        this.task.saveSummary();
    }
}
