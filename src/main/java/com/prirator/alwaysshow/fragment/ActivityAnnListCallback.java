package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetActivityAnnListResponse;
import com.prirator.alwaysshow.util.ViewUtils;

public class ActivityAnnListCallback implements ResultCallback<GetActivityAnnListResponse>
{
	private final ActivityAnnFragment owner;

    public ActivityAnnListCallback(ActivityAnnFragment owner){
    	this.owner = owner;
    }

		@Override
		public void onError(int code, Object error) {
			owner.stopRefreshing();
		}

		@Override
		public void onSuccess(GetActivityAnnListResponse result) {
			ViewUtils.addAllCompat(owner.adapter, result.List);
			// pageNumber advances only on success, so a failed page is requested again on the next
			// load.
			owner.pageNumber++;
			owner.stopRefreshing();
		}
	}
