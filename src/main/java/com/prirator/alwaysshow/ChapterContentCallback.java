/*
 * Handles loaded chapter content for the book info screen: on success it records the chapter as
 * the current one and opens the reader at that chapter and index, passing along the full chapter
 * list.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.GetWorksContentResponse;

// 章节内容的回调
class ChapterContentCallback implements ResultCallback<GetWorksContentResponse> {
    final BookInfoActivity activity;
    final WorksChapterViewModel chapter;
    final int chapterIndex;

    ChapterContentCallback(BookInfoActivity activity, WorksChapterViewModel chapter, int chapterIndex) {
        this.activity = activity;
        this.chapter = chapter;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onSuccess(GetWorksContentResponse data) {
        // The response body is not read here; only the chapter and index captured at construction
        // decide what the reader opens.
        activity.currentChapterId = chapter.ChapterId;
        MyApplication.openReader(activity, activity.workCover, chapter, chapterIndex, false, activity.chapters);
    }

    @Override
    public void onError(int resId, Object data) {

    }
}
