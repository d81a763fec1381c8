package com.prirator.alwaysshow.widget.base;

/**
 * Reposts itself on the view while scroller.a() returns true; lastX and lastY only record the
 * latest values.
 */
class FlingRunnable implements Runnable {

	private uk.co.senab.photoview.c.d scroller;
	private int lastX;
	private int lastY;
	ScrollDisabledListViewAttacher attacher;

	public void cancelFling() {
		scroller.a(true);
	}

	@Override
	public void run() {
		// Stops without reposting once scroller.b() is true.
		if (scroller.b()) {
			return;
		}

		ScrollDisabledListView imageView = attacher.getTargetView();
		if (imageView != null && scroller.a()) {
			int newX = scroller.c();
			int newY = scroller.d();
			lastX = newX;
			lastY = newY;

			// Post On animation
			uk.co.senab.photoview.a_2.a(imageView, this);
		}
	}
}
