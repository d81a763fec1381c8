package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.util.Logger;

import java.util.ArrayList;
import java.util.List;

class DownloadCleanupTask implements Runnable {

	final DownloadQueue queue;
	private DownloadTask task;

	@Override
	public void run() {
		try {
			// Iterates over a copy of the chapter ids, so changes to the contents map during
			// loading cannot disturb this loop.
			List<Long> downloaded = new ArrayList<Long>();
			downloaded.addAll(task.summary.contents.keySet());
			for (int i = 0; i < downloaded.size(); i++) {
				queue.downloadChapter(task, downloaded.get(i));
			}
		} catch (Exception ex) {
			// Any exception ends the loop, so chapters after the failing one are not loaded.
			Logger.error(ex.getMessage());
		}
	}

	public DownloadCleanupTask(DownloadQueue downloadQueue, DownloadTask task) {
		this.queue = downloadQueue;
		this.task = task;

	}
}
