/*
 * Serializable holder pairing one content item with the chapter id and the task it is downloaded
 * for.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.WorksContentViewModel;

import java.io.Serializable;

public class DownloadItem  implements Serializable {
	public DownloadTask task;
    public long chapterId;
    public WorksContentViewModel content;

    public DownloadItem(DownloadTask task, long chapterId, WorksContentViewModel contentViewModel) {
        this.task = task;
        this.chapterId = chapterId;
        this.content = contentViewModel;
    }
}
