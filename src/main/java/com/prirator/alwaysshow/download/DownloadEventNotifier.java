/*
 * Turns download events into Android Messages and sends one to each Handler registered on
 * WorksDownloadManager. The what field gives the event: 1 is a content item, 2 a chapter and 3 the
 * task. A DownloadItem travels in the Bundle under "BundleKey".
 */
package com.prirator.alwaysshow.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirator.alwaysshow.entity.WorksContentViewModel;

class DownloadEventNotifier implements DownloadListener {

	final WorksDownloadManager manager;

	public DownloadEventNotifier(WorksDownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void onChapterFinished(DownloadTask task, long chapterId) {
		dispatchMessage(2, task, chapterId, null);
	}

	@Override
	public void onContentFinished(DownloadTask task, long chapterId, WorksContentViewModel content) {

		dispatchMessage(1, task, chapterId, content);

	}

	@Override
	public void onTaskFinished(DownloadTask task) {
		// A finished task's summary is saved through the queue before the handlers are told.
		manager.queue.saveCover(task.summary);
		// Task events have no chapter, so 0 stands in its place.
		dispatchMessage(3, task, 0, null);
	}

	private void dispatchMessage(int type, DownloadTask task, long chapterId, WorksContentViewModel content) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("BundleKey", new DownloadItem(task, chapterId, content));
		msg.setData(bundle);
		msg.what = type;
		for (int i = 0; i < manager.listeners.size(); i++) {
			// a Message can only be queued once, so each handler gets its own copy
			manager.listeners.get(i).sendMessage(Message.obtain(msg));
		}
	}

}
