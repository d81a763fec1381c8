/*
 * Adapts the list of recently viewed works for the bookmark screen, showing each one as a
 * BookmarkItem row.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.GetWorksRecentlyViewModel;
import com.prirator.alwaysshow.item.BookmarkItem;

import java.util.List;

class BookmarkAdapter extends ArrayAdapter<GetWorksRecentlyViewModel> {
    
    final BookmarkActivity activity;
    
    public BookmarkAdapter(BookmarkActivity activity,Context context, List objects) {
        super(context, 0, objects);
        this.activity = activity;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is cast, reused and rebound; a new row is built only when none is passed
        // in.
        BookmarkItem row = (BookmarkItem) convertView;
        if (row == null) {
            row = new BookmarkItem(getContext(), null);
        }

        row.bind(position, getItem(position));
        return row;
    }
}
