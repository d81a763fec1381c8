/*
 * Per-cover download record, stored as JSON or with Java serialization. For each chapter id it
 * holds two content lists: contents, the items the chapter has, and downloadedContents, the
 * offline copies saved so far. A chapter counts as complete when both lists exist and have the
 * same size. The whole-record checks and counts are built on that test. The dirty flag marks
 * changes not yet written.
 */
package com.prirator.alwaysshow.download;

import com.google.gson.annotations.Expose;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.entity.WorksContentViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 作品下载记录
 * 
 */
public class WorksDownloadRecord implements Serializable {
	/**
	 * A fixed value lets WorksModel.info files written earlier be read back while the class stays
	 * compatible.
	 */
	static final long serialVersionUID = 1L;

	@Expose
	public WorkCoverModel cover;
	@Expose
	public Date createTime;
	/**
	 * When the cover and chapter catalogue were last refreshed from the server; createTime keeps
	 * the time the record was first made.
	 */
	@Expose
	public Date updateTime;
	@Expose
	public HashMap<Long, WorksChapterViewModel> chapters = new HashMap<Long, WorksChapterViewModel>();
	@Expose
	public HashMap<Long, List<WorksContentViewModel>> contents = new HashMap<Long, List<WorksContentViewModel>>();
	@Expose
	public HashMap<Long, List<WorksContentViewModel>> downloadedContents = new HashMap<Long, List<WorksContentViewModel>>();

	private boolean dirty = false;

	public void clearDirty() {
		dirty = false;
	}

	public boolean hasContents(long chapterId) {
		return contents.containsKey(chapterId);
	}

	public WorksContentViewModel findContent(long chapterId, String contentUrl) {
		if (contents.containsKey(chapterId)) {
			List<WorksContentViewModel> list = contents.get(chapterId);
			for (int i = 0; i < list.size(); i++) {
				// Matching is by exact ContentUrl and returns the first hit; an unknown chapter or
				// no match gives null.
				if (list.get(i).ContentUrl.equals(contentUrl))
					return list.get(i);
			}
		}
		return null;
	}

	public void markDirty() {
		dirty = true;
	}

	public boolean isChapterComplete(long chapterId) {
		// Ten expected and ten downloaded makes a chapter complete; a chapter missing from either
		// map is never complete, even with nothing to download.
		return downloadedContents.containsKey(chapterId) && contents.containsKey(chapterId)
				&& downloadedContents.get(chapterId).size() == contents.get(chapterId).size();
	}

	public WorksChapterViewModel getChapter(long id) {
		if (chapters.containsKey(id))
			return chapters.get(id);
		return null;
	}

	public boolean isDirty() {
		return dirty;
	}

	public DownloadState getChapterState(long chapterId) {

		DownloadState state = DownloadState.Normal;
		// A chapter is Normal unless it is known and has contents; a paused chapter is not told
		// apart here.
		if (chapters.containsKey(chapterId) && contents.containsKey(chapterId)) {
			state = isChapterComplete(chapterId) ? DownloadState.HasDownload : DownloadState.Downloading;
		}
		return state;
	}

	public boolean isAllComplete() {
		// A record with no contents counts as complete, so init does not queue it again.
		for (long id : contents.keySet()) {
			if (!isChapterComplete(id))
				return false;
		}
		return true;
	}

	public int getContentCount(long chapterId) {
		return contents.containsKey(chapterId) ? contents.get(chapterId).size() : 0;
	}

	public int getDownloadedCount(long chapterId) {
		return downloadedContents.containsKey(chapterId) ? downloadedContents.get(chapterId).size() : 0;
	}

	public boolean hasAnyComplete() {
		// An empty record has no complete chapter and gives false.
		for (long id : contents.keySet()) {
			if (isChapterComplete(id))
				return true;
		}
		return false;

	}

	public List<WorksChapterViewModel> getSortedChapters() {
		List<WorksChapterViewModel> list = new ArrayList<WorksChapterViewModel>(chapters.values());
		Collections.sort(list, new ChapterOrderComparator(this));
		return list;
	}

	public int countCompletedChapters() {
		int result = 0;
		for (long id : contents.keySet()) {
			if (isChapterComplete(id)) {
				result++;
			}
		}
		return result;
	}

}
