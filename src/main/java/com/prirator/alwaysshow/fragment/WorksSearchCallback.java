/*
 * Handles one page of work search results. A non-empty page appends its covers and keeps the last
 * cover id as the next cursor, and an empty page sets noMoreData. The empty view shows whenever
 * the list has no items, and errors only stop refreshing.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.SearchWorksByKeyWordResponse;
import com.prirator.alwaysshow.util.ViewUtils;

public class WorksSearchCallback implements ResultCallback<SearchWorksByKeyWordResponse>{

	private final WorksSearchFragment owner;

    public WorksSearchCallback(WorksSearchFragment owner){
    	this.owner = owner;
    }

	@Override
	public void onError(int code, Object error) {
		owner.stopRefreshing();
	}

	@Override
	public void onSuccess(SearchWorksByKeyWordResponse result) {
		int size = result.SearchList.size();
		if (size > 0) {
			owner.lastCoverId = result.SearchList.get(size - 1).CoverId;
			ViewUtils.addAllCompat(owner.adapter, result.SearchList);
		} else {
			owner.noMoreData = true;
		}
		
		owner.showEmptyView(owner.adapter.getCount() == 0);
		owner.stopRefreshing();
	}
}
