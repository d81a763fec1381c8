/*
 * Callbacks for a finished content item, a finished chapter, or a finished whole task.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.WorksContentViewModel;

public interface DownloadListener {

	void onTaskFinished(DownloadTask task);

	void onChapterFinished(DownloadTask task, long chapterId);

	void onContentFinished(DownloadTask task, long chapterId, WorksContentViewModel content);

}
