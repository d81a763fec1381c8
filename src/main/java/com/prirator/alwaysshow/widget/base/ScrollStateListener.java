/*
 * Copies each list scroll-state change into the attacher's scrollState, which GestureListener
 * checks so that double-tap zoom acts only while the list is idle; scroll positions are ignored.
 */
package com.prirator.alwaysshow.widget.base;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

  	final ScrollDisabledListViewAttacher attacher;
  	
  	ScrollStateListener(ScrollDisabledListViewAttacher attacher) {
  		this.attacher = attacher;
  	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		//do nothing
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		attacher.scrollState=scrollState;
	}
	
}
