/*
 * Merges the server's cover response into the offline activity's workDownload. The cover and
 * update time are replaced, chapters the server no longer lists are dropped from the chapters map,
 * and then every listed chapter is put again. The merged record is saved through the download task
 * manager, and the activity then refreshes.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Replaces the downloaded work's cover and chapter map with the server's current data.
 */
class BookInfoOfflineCoverCallback implements ResultCallback<GetWorksCoverResponse> {

    final BookInfoOfflineActivity activity;
    
    BookInfoOfflineCoverCallback(BookInfoOfflineActivity activity) {
        this.activity = activity;
    }
    /**
     * On error nothing is updated or saved.
     */
    public void onError(int code, Object obj) {
    }

    public void onSuccess(GetWorksCoverResponse data) {
    	//將網路章節與下載章節作比較，如果網路沒有的就要刪掉
    	
    	activity.workDownload.cover = data.WorksCoverView; //更新作品封面資訊
    	// Stamped with the device clock at the moment of the merge, not with a server time.
    	activity.workDownload.updateTime = new Date();//更新資訊更新時間
    	
    	
    	// Stale chapters are collected first and removed afterwards. Removing from the map while
    	// iterating its entrySet would throw ConcurrentModificationException.
    	List<WorksChapterViewModel> noNeedList = new ArrayList<WorksChapterViewModel>();
    	for(Map.Entry<Long, WorksChapterViewModel> entry : activity.workDownload.chapters.entrySet()){
    		boolean isNoNeed = true;
    		// Nested scan with map size times list size comparisons; e.g. local ids 1, 2, 3
    		// against server ids 2, 3, 4 marks only chapter 1 as stale.
    		for(int i=0;i<data.WorksChapterList.size();i++){
    			// Chapters are matched by ChapterId only.
    			if(data.WorksChapterList.get(i).ChapterId ==entry.getKey().longValue()){
    				isNoNeed = false;
    				break;
    			}
    		}
    		if(isNoNeed) noNeedList.add(entry.getValue());
    	}
    	
    	for(int i=0;i<noNeedList.size();i++){
    		WorksChapterViewModel ch = noNeedList.get(i);
    		// Removal uses the value's ChapterId, the same field that the put loop below uses as
    		// the key.
    		activity.workDownload.chapters.remove(ch.ChapterId);
    	}
    	
    	// Every server chapter is put by ChapterId, replacing existing entries, so the map ends up
    	// holding exactly the server's chapters.
    	for(int i=0;i<data.WorksChapterList.size();i++){
    		WorksChapterViewModel ch = data.WorksChapterList.get(i);
    		// Continuing the example, the map ends as 2, 3, 4: chapter 4 is added, and 2 and 3 now
    		// hold the server's objects rather than the local ones.
    		activity.workDownload.chapters.put(ch.ChapterId, ch);
    	}
    	
    	// The merged result is saved before the screen refreshes.
    	ManagerHub.getDownloadTaskManager().saveRecord(activity.workDownload); //儲存作品下載資訊
    	activity.refreshData();
    }
}
