/*
 * Turns a tap on a chapter row into a selection: it closes the chapter panel, marks the row and
 * tells the popup's listener, using the popup's shared fields.
 */
package com.prirator.alwaysshow.widget;

import android.view.View;
import android.widget.AdapterView;

import com.prirator.alwaysshow.download.DownloadState;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;

/**
 * Handles taps on chapter rows in the chapter list panel.
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerControlPopup menu;

    ChapterItemClickListener(PlayerControlPopup menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WorksChapterViewModel chapter = menu.chapterAdapter.getItem(position);
        // When downloads are required and the chapter is not downloaded, the tap is ignored and
        // the panel stays open.
        if(!menu.requireDownload || menu.downloader.getChapterState(chapter.ChapterId) == DownloadState.HasDownload) {
            this.menu.hideChapterList();
            this.menu.chapterAdapter.setSelectedPosition(position);
            if (menu.listener != null)
                menu.listener.onChapterSelected(chapter);
        }
    }
}
