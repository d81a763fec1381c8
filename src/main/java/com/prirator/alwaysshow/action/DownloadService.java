/*
 * Runs download actions on the IntentService worker thread. Each intent carries a DownloadRequest
 * under the TAG extra, and its type selects one call on the download task manager obtained from
 * ManagerHub. Each manager call sits inside its own labelled Stopwatch start/stop pair, nested
 * inside the outer startAction pair.
 */
package com.prirator.alwaysshow.action;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.Stopwatch;

public class DownloadService extends IntentService {
	/**
	 * Also the extra key under which senders must store the DownloadRequest.
	 */
	public static final String TAG = DownloadService.class.getSimpleName();

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !intent.hasExtra(TAG)) {
			return;
		}
		DownloadRequest request = (DownloadRequest) intent.getExtras().getSerializable(TAG);
		if (request == null) {
			return;
		}

		Stopwatch.start("startAction");
		// Handled type values are 2, 3, 4, 5, 6 and 10; any other value only runs the outer
		// timing.
		switch (request.type) {
		case 3:
			Stopwatch.start("RESUME_DOWNLOAD");
			// coverIds must be non-null; each cover is started in list order.
			for (int i = 0; i < request.coverIds.size(); i++) {
				ManagerHub.getDownloadTaskManager().startCover(request.coverIds.get(i).longValue());
			}
			Stopwatch.stop("RESUME_DOWNLOAD");
			break;
		case 4:
			Stopwatch.start("ADD_DOWNLOAD_CHAPTER");
			// Types 4 and 5 read both work and chapter, so both must be set.
			ManagerHub.getDownloadTaskManager().addChapter(request.work.CoverId, request.chapter);
			Stopwatch.stop("ADD_DOWNLOAD_CHAPTER");
			break;
		case 5:
			Stopwatch.start("RESUME_DOWNLOAD_CHAPTER");
			ManagerHub.getDownloadTaskManager().downloadChapter(request.work.CoverId, request.chapter);
			Stopwatch.stop("RESUME_DOWNLOAD_CHAPTER");
			break;
		case 6:
			Stopwatch.start("SAVE_ALL_DIRTY_DATAS");
			ManagerHub.getDownloadTaskManager().saveDirtyRecords();
			Stopwatch.stop("SAVE_ALL_DIRTY_DATAS");
			break;
		case 2:
			Stopwatch.start("START_DOWNLOAD");
			// Type 2 needs work and the chapters list instead of a single chapter.
			ManagerHub.getDownloadTaskManager().downloadChapters(request.work, request.chapters);
			Stopwatch.stop("START_DOWNLOAD");
			break;
		case 10:
			// Type 10 makes no manager call and only asks the service to stop.
			this.stopSelf();
			break;
		default:
			break;
		}
		Stopwatch.stop("startAction");
	}
}
