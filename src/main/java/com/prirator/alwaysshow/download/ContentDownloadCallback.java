/*
 * Handles the result of one content item's download for a task. A failure pauses the item's
 * chapter through the queue. A success adds an offline copy of the item to the task summary's
 * downloaded list for its chapter. That copy points at the saved file, and the summary is then
 * saved and the task notified. When the chapter becomes complete the task is told to drop it. When
 * the whole task is finished, each chapter's downloaded list is sorted, listeners are reset and
 * the task leaves the queue.
 */
package com.prirator.alwaysshow.download;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.util.Logger;
import com.prirator.alwaysshow.util.ObjectCloner;
import com.prirator.alwaysshow.util.Stopwatch;

import java.io.File;
import java.util.Collections;
import java.util.List;

class ContentDownloadCallback extends RequestCallBack<File> {

	final DownloadQueue queue;
	private DownloadTask task;
	private WorksContentViewModel content;
	private long chapterId;

	public ContentDownloadCallback(DownloadQueue downloadQueue, DownloadTask task, long chapterId, WorksContentViewModel content) {
		this.queue = downloadQueue;
		this.task = task;
		this.chapterId = chapterId;
		this.content = content;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.error("onFailure：" + msg);
		// The chapter stops as a pause of it would, so it shows paused and the next start of it
		// downloads what is missing.
		try {
			queue.pauseChapter(task.summary.cover.CoverId, chapterId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onSuccess(ResponseInfo<File> info) {

		// A success for a chapter that is already complete, or with no content to record, changes
		// nothing and does not start the stopwatch.
		if (task.summary.isChapterComplete(chapterId))
			return;

		if (content == null)
			return;

		Stopwatch.start("onSuccess:" + info.result);
		// The offline copy differs from the item only in pointing both URLs at the saved file and
		// in being flagged offline.
		WorksContentViewModel offlineContent = (WorksContentViewModel) ObjectCloner.deepCopy(content);
		offlineContent.ContentUrl = info.result.getPath();
		offlineContent.ContentUrl_lower = info.result.getPath();
		offlineContent.isOffline = true;
		// One entry is kept per ContentOrder: a second success for order 3 replaces the earlier
		// order-3 entry instead of growing the chapter's downloaded list.
		boolean found = false;
		for (int i = 0; i < task.summary.downloadedContents.get(chapterId).size(); i++) {
			WorksContentViewModel existed = task.summary.downloadedContents.get(chapterId).get(i);
			if (existed.ContentOrder == offlineContent.ContentOrder) {
				task.summary.downloadedContents.get(chapterId).set(i, offlineContent);
				found = true;
				break;
			}
		}
		if (!found) {
			task.summary.downloadedContents.get(chapterId).add(offlineContent);
		}
		// The summary is saved before listeners hear of the new item.
		task.saveSummary();
		task.notifyContentAdded(chapterId, offlineContent);
		if (task.summary.isChapterComplete(chapterId)) {
			task.notifyChapterRemoved(chapterId);
		}
		if (task.isFinished()) {
			// Sorting happens only when the whole task is finished, for every chapter; until then
			// entries stay in arrival order.
			for (List<WorksContentViewModel> contents : task.summary.downloadedContents.values()) {
				Collections.sort(contents, new ContentOrderComparator(this));
			}
			task.notifyReset();
			queue.removeTask(task.summary.cover.CoverId);
		}
		// The same key, built from the result file, is used for start and stop so the two calls
		// pair up.
		Stopwatch.stop("onSuccess:" + info.result);
	}

}
