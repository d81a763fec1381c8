/*
 * Per-cover download state held by DownloadQueue: the record (summary), a status, chapters waiting
 * to download, each chapter's download store, and the listeners told of progress. The notify
 * methods call every listener in the order added; notifyReset and notifyChapterRemoved clear state
 * first, so listeners already see the task without it.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadTask implements Serializable {

    public WorksDownloadRecord summary;
    public DownloadState status;
    final DownloadQueue queue;
    /**
     * Chapters pending download; notifyChapterRemoved drops an entry through removeChapterState.
     */
    public HashMap<Long, WorksChapterViewModel> chapters;
    /**
     * 无序不可重复 {@link HashMap}
     */
    public HashMap<Long, DownloadStore> chapterStates;
    public List<DownloadListener> listeners;

    public DownloadTask(DownloadQueue queue) {
        this.queue = queue;
        this.chapters = new HashMap<Long, WorksChapterViewModel>();
        this.chapterStates = new HashMap<Long, DownloadStore>();
        this.listeners = new ArrayList<DownloadListener>();
        this.status = DownloadState.Normal;
    }

    public DownloadStore getChapterState(long chapterId) {
        if (chapterStates.containsKey(chapterId)) {
            return chapterStates.get(chapterId);
        }
        return null;
    }

    public void notifyReset() {
        // Only chapter stores are cleared; pending chapters and the record are left untouched.
        chapterStates.clear();
        for (int i = 0; i < listeners.size(); i++) {
            DownloadListener listener = listeners.get(i);
            listener.onTaskFinished(this);
        }
    }

    public void notifyContentAdded(long chapterId, WorksContentViewModel contentItem) {
        for (int i = 0; i < listeners.size(); i++) {
            DownloadListener listener = listeners.get(i);
            listener.onContentFinished(this, chapterId, contentItem);
        }
    }

    public void notifyChapterRemoved(long chapterId) {
        removeChapterState(chapterId);
        for (int i = 0; i < listeners.size(); i++) {
            DownloadListener listener = listeners.get(i);
            listener.onChapterFinished(this, chapterId);
        }
    }

    public boolean isFinished() {
        return summary.isAllComplete();
    }

    public void saveSummary() {
        // Only marks the record dirty; no write happens here.
        this.summary.markDirty();
    }

    public void removeChapterState(long chapterId) {
        chapters.remove(chapterId);
        chapterStates.remove(chapterId);
    }
}
