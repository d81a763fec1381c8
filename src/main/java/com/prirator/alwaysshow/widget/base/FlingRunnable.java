package com.prirator.alwaysshow.widget.base;

import uk.co.senab.photoview.Compat;
import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

/**
 * Reposts itself on the view while scroller.computeScrollOffset() returns true; lastX and lastY
 * only record the latest values.
 */
class FlingRunnable implements Runnable {

	private ScrollerProxy scroller;
	private int lastX;
	private int lastY;
	ScrollDisabledListViewAttacher attacher;

	FlingRunnable(ScrollDisabledListViewAttacher attacher) {
		this.attacher = attacher;
		scroller = ScrollerProxy.getScroller(attacher.getTargetView().getContext());
	}

	public void cancelFling() {
		scroller.forceFinished(true);
	}

	@Override
	public void run() {
		// Stops without reposting once scroller.isFinished() is true.
		if (scroller.isFinished()) {
			return;
		}

		ScrollDisabledListView listView = attacher.getTargetView();
		if (listView != null && scroller.computeScrollOffset()) {
			lastX = scroller.getCurrX();
			lastY = scroller.getCurrY();

			// Post On animation
			Compat.postOnAnimation(listView, this);
		}
	}
}
