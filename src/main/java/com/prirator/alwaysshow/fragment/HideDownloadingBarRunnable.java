/*
 * Sets DownloadingFragment's bottomBar to GONE, which, unlike INVISIBLE, frees its space. As a
 * view change, it has to run on the UI thread.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

/**
 * Runs once the slide-out animation's duration has passed, taking the bar out of layout.
 */
class HideDownloadingBarRunnable implements Runnable {
	final DownloadingFragment owner;

	HideDownloadingBarRunnable(DownloadingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.bottomBar.setVisibility(View.GONE);
	}
}
