package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetSystemAnnListResponse;
import com.prirator.alwaysshow.util.ViewUtils;

public class SystemAnnListCallback implements ResultCallback<GetSystemAnnListResponse>
{
	private final SystemAnnouncementFragment owner;

    public SystemAnnListCallback(SystemAnnouncementFragment owner){
    	this.owner = owner;
    }

			@Override
			public void onError(int code, Object error) {
				owner.stopRefreshing();
			}

			@Override
			public void onSuccess(GetSystemAnnListResponse result) {
				ViewUtils.addAllCompat(owner.adapter, result.List);
				// pageNumber advances only on success, so a failed page is requested again on the
				// next load.
				owner.pageNumber ++;
				owner.stopRefreshing();
			}
}
