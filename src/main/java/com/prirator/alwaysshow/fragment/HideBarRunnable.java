/*
 * Posted after the bottom bar slides out; it sets HasDownloadFragment's bar to GONE.
 */
package com.prirator.alwaysshow.fragment;

import android.view.View;

class HideBarRunnable implements Runnable {
	final HasDownloadFragment owner;

	HideBarRunnable(HasDownloadFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		owner.bottomBar.setVisibility(View.GONE);
	}
}
