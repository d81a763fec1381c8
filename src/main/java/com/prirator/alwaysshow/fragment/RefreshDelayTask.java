/*
 * When run, completes the pull-to-refresh of a ChapterWebFragment as a delayed second completion.
 */
package com.prirator.alwaysshow.fragment;

public class RefreshDelayTask implements Runnable{

	private final ChapterWebFragment owner;

    public RefreshDelayTask(ChapterWebFragment owner){
    	this.owner = owner;
    }

	@Override
	public void run() {
		owner.pullRefreshWebView.onRefreshComplete();
	}
}
