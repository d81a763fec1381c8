/*
 * Handles one page of user search results. A non-empty page appends its users and keeps the last
 * user's id as the next cursor, while an empty page marks the end. The empty view shows whenever
 * no rows are listed.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.SearchUserByKeyWordFlowResponse;
import com.prirator.alwaysshow.util.ViewUtils;

public class UserSearchCallback implements ResultCallback<SearchUserByKeyWordFlowResponse>{

	private final UserSearchFragment owner;

    public UserSearchCallback(UserSearchFragment owner){
    	this.owner = owner;
    }
	
	@Override
	public void onError(int code, Object error) {
		owner.stopRefreshing();
	}

	@Override
	public void onSuccess(SearchUserByKeyWordFlowResponse result) {
		
		int size = result.UserList.size();
		if (size > 0) {
			owner.lastUserId = result.UserList.get(size - 1).Id;
			ViewUtils.addAllCompat(owner.adapter, result.UserList);
		} else {
			owner.noMoreData = true;
		}
		
		owner.showEmptyView(owner.adapter.getCount() == 0);
		owner.stopRefreshing();
	}
}
