package com.prirator.alwaysshow.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Each pull direction stops loading first. A pull down then shows the previous chapter, a pull up
 * the next one.
 */
public class ChapterRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView>{

	private final ChapterWebFragment owner;

    public ChapterRefreshListener(ChapterWebFragment owner){
    	this.owner = owner;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		owner.stopLoading();
		owner.showPreviousChapter();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		owner.stopLoading();
		owner.showNextChapter();
	}
}
