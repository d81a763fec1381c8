/*
 * Attaches freshly fetched content items to their chapter: each item in the response is stamped
 * with the chapter id given at construction and marked not offline, then the list is bound to the
 * works and chapter in the read data manager before the result is forwarded.
 */
package com.prirator.alwaysshow.server;

import com.prirator.alwaysshow.entity.WorksContentViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksContentResponse;
import com.prirator.alwaysshow.support.ManagerHub;

class WorksContentCallback implements ResultCallback<GetWorksContentResponse> {	
	final ServerApi owner;

	final ResultCallback callback;
	final long chapterId;
	final long worksId;

	WorksContentCallback(ServerApi inOwner, long inChapterId, long inWorksId, ResultCallback cb) {
		owner = inOwner;

		chapterId = inChapterId;
		worksId = inWorksId;
		
		callback = cb;
	}
	
	@Override
	public void onError(int status, Object data) {
		if (callback != null)
			callback.onError(status, data);
	}

	@Override
	public void onSuccess(GetWorksContentResponse result) {
		// With an empty ContentList the loop is skipped, and the empty list is still bound.
		int count = result.ContentList.size();
		for (int i = 0; i < count; i++) {
			WorksContentViewModel item = result.ContentList.get(i);
			item.ChapterId = chapterId;
			item.isOffline = false;
		}
		
		ManagerHub.getReadDataManager().bindContentsToChapter(worksId, chapterId, result.ContentList);
				
		if (callback != null)
			callback.onSuccess(result);
	}
}
