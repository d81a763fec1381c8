package com.prirator.alwaysshow.widget.base;

/**
 * Keeps a reference to one pager for deferred settling.
 */
class PagerSettleRunnable implements Runnable {

	PagerSettleRunnable(ReaderViewPager viewPager) {
		pager = viewPager;
	}

	/**
	 * Sets the idle scroll state first, so populate runs with that state already set.
	 */
	public void run() {
		pager.setScrollState(ReaderViewPager.SCROLL_STATE_IDLE);
		pager.populate();
	}

	final ReaderViewPager pager;
}
