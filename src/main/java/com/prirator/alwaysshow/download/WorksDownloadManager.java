/*
 * Keeps the known download records in memory, keyed by cover id. It passes start, pause, add and
 * delete actions to a DownloadQueue, with a DownloadEventNotifier as the listener. Files are
 * removed through ManagerHub's download manager. Saving is deferred: saveRecord only marks a
 * record dirty, and saveDirtyRecords later hands each dirty record to the queue to save. Handlers
 * registered here receive the notifier's event messages.
 */
package com.prirator.alwaysshow.download;

import android.os.Handler;

import com.lidroid.xutils.exception.DbException;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.util.ObjectCloner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WorksDownloadManager {
	/**
	 * Filled by init from disk and by downloadChapters for new covers, and emptied of a cover only
	 * by removeRecord.
	 */
	private HashMap<Long, WorksDownloadRecord> records = new HashMap<Long, WorksDownloadRecord>();

	private DownloadEventNotifier notifier;

	public WorksDownloadManager() {
	}

	/**
	 * Must run before the other methods, since queue and notifier are created here. Records from
	 * disk are indexed by CoverId, and only incomplete ones are queued again.
	 */
	public void init() {
		queue = new DownloadQueue();
		notifier = new DownloadEventNotifier(this);
		List<WorksDownloadRecord> existed = ManagerHub.getDownloadManager().loadRecords();
		for (int i = 0; i < existed.size(); i++) {
			WorksDownloadRecord record = existed.get(i);
			records.put(record.cover.CoverId, record);
			if (!record.isAllComplete()) {
				queue.addCover(record, notifier);
			}
		}
	}

	/**
	 * Handlers that receive download events; registerHandler keeps each handler at most once.
	 */
	List<Handler> listeners = new ArrayList<Handler>();

	public void registerHandler(Handler listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterHandler(Handler listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * Null until init runs.
	 */
	DownloadQueue queue;

	public ArrayList<WorksDownloadRecord> getRecordsByType(int worksType) {
		ArrayList<WorksDownloadRecord> result = new ArrayList<WorksDownloadRecord>();
		Iterator<WorksDownloadRecord> it = records.values().iterator();
		while (it.hasNext()) {
			WorksDownloadRecord record = it.next();
			// Only covers with at least one complete chapter are listed, so a cover whose first
			// chapter is still downloading is left out.
			if (record != null && record.cover.WorksType == worksType && record.hasAnyComplete()) {
				result.add(record);
			}
		}
		return result;
	}

	public WorksDownloadRecord getRecord(long coverId) {
		if (records.containsKey(coverId))
			return records.get(coverId);
		return null;
	}

	public boolean isPaused(long coverId, long chapterId) {

		return queue.isChapterPaused(coverId, chapterId);
	}

	public void pauseDownload(long coverId, long chapterId) {
		try {
			queue.pauseChapter(coverId, chapterId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void addChapter(long coverId, WorksChapterViewModel chapter) {
		WorksDownloadRecord record = getRecord(coverId);
		if (record != null) {
			try {
				queue.addChapter(record, chapter, notifier);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void downloadChapter(long coverId, WorksChapterViewModel chapter) {
		try {
			queue.startChapterDownload(coverId, chapter, notifier);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a record for a new cover, or queues only the chapters that are
	 * new, changed or not yet complete for a known cover.
	 */
	public void downloadChapters(WorkCoverModel cover, List<WorksChapterViewModel> chapters) {
		List<WorksChapterViewModel> pending = new ArrayList<WorksChapterViewModel>();
		WorksDownloadRecord record = getRecord(cover.CoverId);
		// For a new cover every chapter given is queued, keyed by ChapterId; if two have the same
		// id, the later one wins.
		if (record == null) {
			record = new WorksDownloadRecord();
			record.cover = (WorkCoverModel) ObjectCloner.deepCopy(cover);
			record.chapters = new HashMap<Long, WorksChapterViewModel>();
			for (int i = 0; i < chapters.size(); i++) {
				WorksChapterViewModel chapter = chapters.get(i);
				record.chapters.put(chapter.ChapterId, chapter);
			}
			record.createTime = new Date();
			records.put(cover.CoverId, record);
		} else {
			for (int i = 0; i < chapters.size(); i++) {
				WorksChapterViewModel chapter = chapters.get(i);
				WorksChapterViewModel existed = record.getChapter(chapter.ChapterId);
				// For a known cover, chapter 7 is skipped only if it is already recorded, has the
				// same UpdateTime and is complete.
				if (existed == null || !chapter.UpdateTime.equals(existed.UpdateTime) || !record.isChapterComplete(chapter.ChapterId)) {
					pending.add(chapter);
				}
			}
			chapters = pending;
		}
		queue.addChapterList(record, chapters, notifier);
	}

	public void deleteChapters(long coverId, List<WorksChapterViewModel> chapters) {
		WorksDownloadRecord record = getRecord(coverId);
		if (record != null) {
			for (int i = 0; i < chapters.size(); i++) {
				WorksChapterViewModel chapter = chapters.get(i);
				// Only the chapter's content lists are removed; its entry in chapters stays, so
				// getChapterState reports it as Normal afterwards.
				if (record.contents.containsKey(chapter.ChapterId)) {
					record.contents.remove(chapter.ChapterId);
				}
				if (record.downloadedContents.containsKey(chapter.ChapterId)) {
					record.downloadedContents.remove(chapter.ChapterId);
				}
				try {
					// The queue entry goes first; a DbException there skips deleting this
					// chapter's files, but the loop goes on to the next chapter.
					queue.deleteChapter(coverId, chapter.ChapterId);
					ManagerHub.getDownloadManager().deleteChapter(coverId, chapter.ChapterId);
				} catch (DbException e) {
					e.printStackTrace();
				}

			}
			// Only marks the record dirty; it is written to disk by saveDirtyRecords.
			saveRecord(record);
		}

	}

	public void clearChapters(long coverId) {
		try {
			// After the task leaves the queue, every chapter with downloaded items loses both of
			// its lists. A chapter that has contents but nothing downloaded keeps its contents.
			queue.deleteTask(coverId);
			WorksDownloadRecord record = getRecord(coverId);
			if (record != null) {
				List<Long> ids = new ArrayList<Long>();
				ids.addAll(record.downloadedContents.keySet());
				for (int i = 0; i < ids.size(); i++) {
					record.contents.remove(ids.get(i));
				}
				record.downloadedContents.clear();
				saveRecord(record);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void startCover(long coverId) {
		try {
			queue.startDownload(coverId, notifier);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void pauseCover(long coverId) {
		try {
			queue.pauseTask(coverId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void removeRecord(long coverId) {
		try {
			// If cancelling throws, the record and its files stay; an unknown cover id changes
			// only the queue.
			queue.cancelTask(coverId);
			if (records.containsKey(coverId)) {
				records.remove(coverId);
				ManagerHub.getDownloadManager().deleteCover(coverId);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not write anything; the record is written later by saveDirtyRecords.
	 */
	public void saveRecord(WorksDownloadRecord record) {
		record.markDirty();
	}

	public void saveDirtyRecords() {
		// Records that are not dirty are skipped.
		Iterator<Map.Entry<Long, WorksDownloadRecord>> it = records.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Long, WorksDownloadRecord> entry = it.next();
			if (entry.getValue().isDirty()) {
				queue.saveCover(entry.getValue());
			}
		}
	}

	public List<DownloadTask> getTasks() {
		return queue.getTasks();
	}

}
