/*
 * Receives download messages on the thread whose looper the handler was created on and refreshes
 * the matching chapter row of the offline book screen. A message with what 1 carries a
 * DownloadItem under "BundleKey"; its chapter id is resolved through the task summary and then
 * mapped to an adapter position.
 */
package com.prirator.alwaysshow;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prirator.alwaysshow.download.DownloadItem;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.util.Logger;

class BookInfoOfflineHandler extends Handler {
    final BookInfoOfflineActivity activity;


    BookInfoOfflineHandler(BookInfoOfflineActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Bundle bundle = msg.getData();
            DownloadItem item = (DownloadItem) bundle.getSerializable("BundleKey");
            // A message that carries no item does nothing.
            if(item !=null){
                WorksChapterViewModel chapter = item.task.summary.getChapter(item.chapterId);
                int chapterIndex = activity.chapterAdapter.indexOfChapter(chapter);
                Logger.error("handleMessage :" + chapterIndex + "; chapter="+item.chapterId);
                
                activity.refreshItemView(chapterIndex);
            }
            

        }

    }
}
