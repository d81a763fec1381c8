/*
 * Completes a chapter content request: any result ends loading, and a success stores the counts
 * and contents, refreshes the ReaderActivity and then re-renders.
 */
package com.prirator.alwaysshow.fragment;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksContentResponse;

public class ChapterContentCallback implements ResultCallback<GetWorksContentResponse>{

	private final ChapterBaseFragment owner;

    public ChapterContentCallback(ChapterBaseFragment owner){
    	this.owner = owner;
    }

	@Override
	public void onError(int code, Object error) {
		owner.stopLoading();
	}

	@Override
	public void onSuccess(GetWorksContentResponse result) {
		owner.stopLoading();

		owner.messageCount  = result.MessageCount;
		owner.pollenCount = result.ReceivePollenCount;
		// Contents are set before onRefreshData so that a subclass can start loading what it will
		// render.
		owner.setContents(result.ContentList);
		owner.getReaderActivity().refresh();
		owner.onRefreshData();
	}
}
