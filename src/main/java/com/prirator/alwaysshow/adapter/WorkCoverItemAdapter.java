/*
 * Variant of the cover adapter that shows each work as a WorkCoverItem styled by the given list
 * source.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.item.ListSource;
import com.prirator.alwaysshow.item.WorkCoverItem;

import java.util.List;

public class WorkCoverItemAdapter extends WorkCoverAdapter {
    private ListSource viewStyle;

    public WorkCoverItemAdapter(Context context, ListSource viewStyle, List<WorkCoverModel> objects) {
        // Resource 0 is never inflated, since getView here builds its own rows and skips the
        // parent's layout and click listener.
        super(context, 0, objects);
        this.context = context;
        this.viewStyle = viewStyle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row must be a WorkCoverItem; it is rebound with the same style each time.
        WorkCoverItem item = (WorkCoverItem) convertView;
        if (item == null)
            item = new WorkCoverItem(this.getContext());
        item.setData(viewStyle, getItem(position));

        return item;
    }
}
