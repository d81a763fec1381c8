/*
 * Opens the tapped chapter from the book info list and skips header rows.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;

// 章节点击监听器
class ChapterClickListener implements AdapterView.OnItemClickListener {
    final BookInfoActivity activity;

    ChapterClickListener(BookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id < 0) {
            // The header row (id -1) is not a chapter.
            return;
        }
        // The row id, not the position, indexes the adapter: with one header above the list,
        // position counts the header while id is the adapter index, so position 1 arrives as id 0.
        WorksChapterViewModel chapter = activity.chapterAdapter.getItem((int) id);
        if (chapter != null) {
            activity.openChapter(chapter, 0);
        }
    }
}
