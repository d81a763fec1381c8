package com.prirator.alwaysshow;

class MainReloadRunnable implements Runnable {
	final MainActivity activity;
	
	MainReloadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Reloads rank data on the activity each time it runs.
		activity.loadRankData();
	}
    
}
