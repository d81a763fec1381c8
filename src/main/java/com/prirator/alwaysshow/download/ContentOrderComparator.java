/*
 * Sorts content items by ascending ContentOrder; each chapter's downloaded list is sorted with it
 * once its whole task finishes.
 */
package com.prirator.alwaysshow.download;

import com.prirator.alwaysshow.entity.WorksContentViewModel;

import java.util.Comparator;

class ContentOrderComparator implements Comparator<WorksContentViewModel> {

	final ContentDownloadCallback callback;

	ContentOrderComparator(ContentDownloadCallback callback) {
		this.callback = callback;
	}

	public int compareOrder(WorksContentViewModel a, WorksContentViewModel b) {
		// Only -1, 0 or 1 comes back, with no subtraction of large values; orders 2 and 5 give -1.
		return a.ContentOrder < b.ContentOrder ? -1 : a.ContentOrder > b.ContentOrder ? 1 : 0;
	}

	@Override
	public int compare(WorksContentViewModel a, WorksContentViewModel b) {
		return compareOrder(a, b);
	}
}
