/*
 * Sorts chapters by ascending Order, so WorksDownloadRecord.getSortedChapters can turn its chapter
 * map into an ordered list.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;

import java.util.Comparator;

class ChapterOrderComparator implements Comparator<WorksChapterViewModel> {

	final WorksDownloadRecord record;

	ChapterOrderComparator(WorksDownloadRecord record) {
		this.record = record;
	}

	public int compareOrder(WorksChapterViewModel a, WorksChapterViewModel b) {
		// Chained comparisons give only -1, 0 or 1 and never subtract, so Order 4 against 1 gives
		// 1 and equal orders give 0.
		return a.Order < b.Order ? -1 : a.Order > b.Order ? 1 : 0;
	}

	@Override
	public int compare(WorksChapterViewModel a, WorksChapterViewModel b) {
		return compareOrder(a, b);
	}
}
