/*
 * Feeds the chapter list of the book info screen: each row is a ChapterItem that shows one chapter
 * together with the activity's work cover.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.WorksChapterViewModel;
import com.prirator.alwaysshow.item.ChapterItem;

import java.util.List;

// 章节列表适配器
class ChapterAdapter extends ArrayAdapter<WorksChapterViewModel> {
    final BookInfoActivity activity;

    public ChapterAdapter(BookInfoActivity activity, Context context, int textViewResourceId, List<WorksChapterViewModel> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused instead of building a new ChapterItem, so every row view in
        // this list must be a ChapterItem.
        ChapterItem item = (ChapterItem) convertView;
        if (item == null)
            item = new ChapterItem(this.getContext());
        // workCover is read from the activity on each bind, so it must be loaded before rows are
        // drawn.
        item.setData(activity.workCover, getItem(position));

        return item;
    }
}
