package com.prirator.alwaysshow.widget.base;

/**
 * Keeps a reference to one pager for deferred settling.
 */
class PagerSettleRunnable implements Runnable {

	PagerSettleRunnable(ReaderViewPager viewPager) {
		pager = viewPager;
	}

	/**
	 * Sets scroll state 0 first, so populate runs with that state already set.
	 */
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}

	final ReaderViewPager pager;
}
