/*
 * Lists a work's chapters on the offline download screen with per-row selection, where only
 * chapters present in the activity's workDownload.downloadedContents can be selected. Rows are
 * DownloadChapterItem views bound to that workDownload and the chapter, with their selected mark
 * taken from the SelectableAdapter base.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.alwaysshow.adapter.SelectableAdapter;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.item.DownloadChapterItem;

import java.util.List;

class BookInfoOfflineChapterAdapter extends SelectableAdapter<WorksChapterViewModel> {
    
    final BookInfoOfflineActivity activity;
    
    public BookInfoOfflineChapterAdapter(BookInfoOfflineActivity activity,Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;
    }
    /**
     * Returns 0 when no chapter matches, which cannot be told apart from a match at the first row.
     */
    public int indexOfChapter(WorksChapterViewModel chapter){
    	int index = 0;
    	// Linear scan comparing ChapterId with ==; e.g. with rows of ids 5, 8, 9 and a chapter of
    	// id 8 it returns 1.
    	for(int i=0;i<getCount();i++){
    		WorksChapterViewModel item = getItem(i);
    		if(item.ChapterId ==chapter.ChapterId){
    			index = i;
    			break;
    		}
    	}
    	return index;
    }
	@Override
    public void setSelected(int position, boolean newValue){
		// A chapter that has not been downloaded is always stored as unselected, whatever value
		// was requested.
		if(activity.workDownload.downloadedContents.containsKey(getItem(position).ChapterId)){ //只有已下載過的章節可以被選取
    		super.setSelected(position,newValue);
    	}else{
    		super.setSelected(position,false);//強制設值為false
    	}
    }
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast holds because this adapter only ever creates DownloadChapterItem rows.
        DownloadChapterItem item = (DownloadChapterItem)convertView;
        // bind and setSelect run for new and recycled rows alike, so a reused row always gets this
        // position's chapter and selection.
        if (item == null) {
            item = new DownloadChapterItem(getContext());
        } 
        item.bind(activity.workDownload,getItem(position));
        // Reads back the stored value, which setSelected above has already forced to false for
        // chapters not yet downloaded.
        item.setSelect(isSelected(position));
        return item;
    }

}
