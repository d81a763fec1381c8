/*
 * Fills the book info screen when the work cover arrives: it stores the last read chapter id and
 * the cover, copies the chapter list into two lists, sorts, then shows the content.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksCoverResponse;

import java.util.ArrayList;

// 作品封面信息的回调
class WorkCoverCallback implements ResultCallback<GetWorksCoverResponse> {
    final BookInfoActivity activity;

    WorkCoverCallback(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetWorksCoverResponse data) {
        activity.currentChapterId = data.LastReadChapterId;
        activity.workCover = data.WorksCoverView;

        activity.sortedChapters = new ArrayList<>();
        activity.chapters = new ArrayList<>();
        for (int i = 0; i < data.WorksChapterList.size(); i++) {
            WorksChapterViewModel chapter = data.WorksChapterList.get(i);
            // sortIndex is 1-based and follows the response order, so the third chapter in the
            // response gets 3.
            chapter.sortIndex = i + 1;
            activity.chapters.add(chapter);
            // Both lists hold the same chapter objects, so a change to one chapter shows in both;
            // an empty response list leaves both lists empty.
            activity.sortedChapters.add(chapter);
        }
        activity.sortChapters();
        // 展示内容
        activity.showContent();
    }

    @Override
    public void onError(int resId, Object data) {

    }
}
