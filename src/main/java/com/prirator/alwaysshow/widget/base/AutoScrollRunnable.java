/*
 * Scrolls the attacher's list vertically, reposting itself every 5 ms on the attacher's handler
 * until its callbacks are removed.
 */
package com.prirator.alwaysshow.widget.base;

import android.content.Context;

class AutoScrollRunnable implements Runnable {

	private float speed;
	final ScrollDisabledListViewAttacher attacher;
	
	public AutoScrollRunnable(final ScrollDisabledListViewAttacher attacher, Context context) {
		this.attacher = attacher;
	}

	public void setSpeed(float newSpeed) {
		speed = newSpeed;
	}

	@Override
	public void run() {
		// Speed 5000 gives round(5000 × 0.01 / 5) = 10 pixels per frame.
		int offset = Math.round(speed * 0.01f / 5.0f);
		attacher.autoScrollHelper.scrollTargetBy(0, offset);
		attacher.handler.postDelayed(this, 5);
	}
}
