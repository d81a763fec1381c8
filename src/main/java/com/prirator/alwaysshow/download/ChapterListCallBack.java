/*
 * Handles the server's answer to a request for the contents of some of a task's chapters. On
 * success it stores each returned chapter's content list in the task's record, numbered in list
 * order, with an empty downloaded list, and then hands the task on to start its chapter downloads.
 * On error it drops the requested chapters from the task's pending set.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.GetWorksChapterContentViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.OfflineDownloadResponse;

import java.util.ArrayList;
import java.util.List;

class ChapterListCallBack implements ResultCallback<OfflineDownloadResponse> {
    final DownloadTask task;
    final DownloadQueue queue;
    /**
     * Ids sent in the request; onError removes exactly these from the pending chapters.
     */
    final List chapterIds;

    ChapterListCallBack(DownloadQueue queue, DownloadTask task, List chapterIds) {
        this.queue = queue;
        this.task = task;
        this.chapterIds = chapterIds;
    }

    @Override
    public void onError(int code, Object result) {
        for (int i = 0; i < this.chapterIds.size(); ++i) {
            this.task.chapters.remove(chapterIds.get(i));
        }
        // With nothing left to fetch or to finish, the task ends and leaves the queue, as a
        // finished one does, so the dispatch loop goes on to the next task.
        if (task.chapters.isEmpty() && task.isFinished()) {
            task.notifyReset();
            queue.removeTask(task.summary.cover.CoverId);
        }
    }

    @Override
    public void onSuccess(OfflineDownloadResponse result) {
        for (int i = 0; i < result.ChapterList.size(); ++i) {
            GetWorksChapterContentViewModel chapterModel = result.ChapterList.get(i);
            for (int j = 0; j < chapterModel.ContentList.size(); ++j) {
                // ContentOrder becomes the index in the server's list, so three contents get 0, 1
                // and 2.
                chapterModel.ContentList.get(j).ContentOrder = j;
            }
            this.task.summary.contents.put(chapterModel.ChapterId, chapterModel.ContentList);
            // Progress recorded for the chapter is replaced by an empty list, matching the content
            // list just stored.
            this.task.summary.downloadedContents.put(chapterModel.ChapterId, new ArrayList<WorksContentViewModel>());
            this.task.saveSummary();
        }
        queue.runTaskAsync(task);
    }
}
