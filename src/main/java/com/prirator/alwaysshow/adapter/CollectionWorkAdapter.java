/*
 * Lists works as CollectionWorkItem rows, each bound to one WorkCoverModel with the tag type given
 * to the adapter.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.item.CollectionWorkItem;

import java.util.List;

public class CollectionWorkAdapter extends ArrayAdapter<WorkCoverModel> {

    private int tagType;

    public CollectionWorkAdapter(Context context, List<WorkCoverModel> objects, int tagType) {
        super(context, 0, objects);
        this.tagType = tagType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Resource 0 goes to the base class because rows are built here, never inflated; a
        // recycled row must be a CollectionWorkItem.
        CollectionWorkItem item = (CollectionWorkItem) convertView;
        if (item == null)
            item = new CollectionWorkItem(this.getContext());
        // The tag type is set on every bind so a recycled row carries it before the book is
        // applied.
        item.setTagType(tagType);
        item.setBook(getItem(position));

        return item;
    }
}
