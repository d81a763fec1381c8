package com.prirator.alwaysshow.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Each pull direction stops loading first. One direction then shows the previous chapter; the
 * other runs the reader's primary action.
 */
public class ChapterRefreshListener implements PullToRefreshBase.OnRefreshListener2<WebView>{

	private final ChapterWebFragment owner;

    public ChapterRefreshListener(ChapterWebFragment owner){
    	this.owner = owner;
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		owner.stopLoading();
		owner.refreshHost();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		owner.stopLoading();
		owner.goBackHost();
	}
}
