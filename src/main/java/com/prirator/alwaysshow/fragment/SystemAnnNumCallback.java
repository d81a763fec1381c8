/*
 * Stores the server's announcement total and then loads the first page, so canLoadMore can compare
 * the list against it. An error only stops the refresh.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetSystemAnnNumResponse;

public class SystemAnnNumCallback implements ResultCallback<GetSystemAnnNumResponse>
{
	private final SystemAnnouncementFragment owner;

    public SystemAnnNumCallback(SystemAnnouncementFragment owner){
    	this.owner = owner;
    }

		@Override
		public void onError(int code, Object error) {
			owner.stopRefreshing();
		}

		@Override
		public void onSuccess(GetSystemAnnNumResponse result) {
			owner.totalCount = result.AnnounceCount;
			owner.onLoadMore();
		}
}
