package com.prirator.alwaysshow;

import android.os.Looper;

class MainReloadRunnable implements Runnable {
	final MainActivity activity;
	
	MainReloadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reloads rank data on the activity each time it runs. Cached ranks are delivered at once on the
		// calling thread and fill views, so the loading runs on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(this);
			return;
		}
		activity.loadRankData();
	}
    
}
