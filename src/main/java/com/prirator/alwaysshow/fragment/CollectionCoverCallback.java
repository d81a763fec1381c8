/*
 * Hands a page of collected work covers and the last collect id to onDataLoaded. An error only
 * stops the refresh, so the list keeps what it already had.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetCollectWorksCoverResponse;

public class CollectionCoverCallback  implements ResultCallback<GetCollectWorksCoverResponse>{

	private final WorksCollectionFragment owner;

    public CollectionCoverCallback(WorksCollectionFragment owner){
    	this.owner = owner;
    }

	@Override
	public void onError(int code, Object error) {
		owner.stopRefreshing();
	}

	@Override
	public void onSuccess(GetCollectWorksCoverResponse result) {
		owner.onDataLoaded(result.AllWorksCoverList, result.LastCollectId);
	}
}
