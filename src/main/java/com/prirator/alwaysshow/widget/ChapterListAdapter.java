/*
 * Builds one NormalListviewItem per chapter for the popup's chapter list, reusing recycled rows
 * when the list hands them back. Each row shows the chapter name and is enabled or disabled by
 * download state when the owning popup requires downloads. The row whose position equals
 * selectedPosition is flagged as selected.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.download.DownloadState;
import com.prirator.alwaysshow.download.WorksDownloadRecord;
import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.item.NormalListviewItem;

import java.util.List;

/**
 * Chapter rows for the chapter list panel. Marks the selected row and, when downloads are required,
 * disables rows that are not downloaded.
 */
public class ChapterListAdapter extends ArrayAdapter<WorksChapterViewModel> {
    final PlayerControlPopup menu;
    /**
     * -1 means no row is selected, since list positions start at 0.
     */
    private int selectedPosition = -1;
    private WorksDownloadRecord downloader;

    public ChapterListAdapter(PlayerControlPopup menu, Context context, List objects, WorksDownloadRecord downloader) {
        super(context, 0, objects);
        this.menu = menu;
        this.downloader = downloader;
    }

    public void setSelectedPosition(int position) {
        // An unchanged position skips the redraw; otherwise every visible row is rebound so the
        // old row loses its mark.
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalListviewItem view = (NormalListviewItem) convertView;
        WorksChapterViewModel chapter = getItem(position);
        if (view == null) {
            view = new NormalListviewItem(this.getContext());
        }
        if (chapter != null) {
            view.setText(this.getItem(position).ChapterName);
            // The adapter built in inflateMenu has a null downloader, so setEnable is not called
            // until setChapters supplies one.
            if(this.menu.requireDownload && this.downloader != null){
                view.setEnable(this.downloader.getChapterState(chapter.ChapterId) == DownloadState.HasDownload);
            }
        }

        view.setVisibility(chapter != null ? View.VISIBLE : View.GONE);

        // Reset first, because a recycled row may still carry the selected mark from another
        // position.
        view.setSelectedState(false);
        if (this.selectedPosition == position) {
            view.setSelectedState(true);
        }
        return view;
    }
}
