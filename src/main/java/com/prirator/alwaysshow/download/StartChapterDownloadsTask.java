/*
 * A Runnable that hands each chapter id in a download task's summary to
 * DownloadQueue.downloadChapter in turn, on whatever thread runs it. The queue and task are fixed
 * at construction. Exceptions are logged by message only and are not rethrown.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

class StartChapterDownloadsTask implements Runnable {

	final DownloadQueue queue;
	private DownloadTask task;

	@Override
	public void run() {
		try {
			// Iterates over a copy of the chapter ids, so changes to the contents map during
			// loading cannot disturb this loop.
			List<Long> chapterIds = new ArrayList<Long>();
			chapterIds.addAll(task.summary.contents.keySet());
			for (int i = 0; i < chapterIds.size(); i++) {
				queue.downloadChapter(task, chapterIds.get(i));
			}
		} catch (Exception ex) {
			// Any exception ends the loop, so chapters after the failing one are not loaded.
			Logger.error(ex.getMessage());
		}
	}

	public StartChapterDownloadsTask(DownloadQueue downloadQueue, DownloadTask task) {
		this.queue = downloadQueue;
		this.task = task;

	}
}
