package com.prirator.alwaysshow.download;

public class DownloadDispatchLoop implements Runnable {

	final DownloadQueue downloadQueue;

	public DownloadDispatchLoop(DownloadQueue downloadQueue) {

		this.downloadQueue = downloadQueue;
	}

	@Override
	public void run() {

		// The head is only peeked here; the loop ends when something else empties the queue or
		// clears running.
		while (downloadQueue.keepDispatching()) {
			DownloadTask task = downloadQueue.queue.peek();
			if (task != null && task.status == DownloadState.Waiting) {
				downloadQueue.currentTask = task;
				downloadQueue.startTask(task);
			}
			// The head stays queued while it downloads; the next look is a moment later rather
			// than at once, so waiting does not keep a processor busy.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// woken early: the loop only looks again sooner
			}
		}

	}

}
