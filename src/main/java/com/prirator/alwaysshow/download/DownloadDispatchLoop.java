package com.prirator.alwaysshow.download;

public class DownloadDispatchLoop implements Runnable {

	final DownloadQueue service;

	public DownloadDispatchLoop(DownloadQueue service) {

		this.service = service;
	}

	@Override
	public void run() {

		// The head is only peeked here; the loop ends when something else empties the queue or
		// clears running.
		while (!service.queue.isEmpty() && DownloadQueue.running) {
			DownloadTask task = service.queue.peek();
			if (task != null && task.status == DownloadState.Waiting) {
				service.currentTask = task;
				service.startTask(task);
			}
		}

	}

}
