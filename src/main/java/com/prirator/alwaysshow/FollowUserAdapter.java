/*
 * List adapter that draws each followed-user model as a FollowUserItem row.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.FollowUserViewModels;
import com.prirator.alwaysshow.item.FollowUserItem;

import java.util.List;

class FollowUserAdapter extends ArrayAdapter<FollowUserViewModels> {
    final SpecialAttentionActivity activity;

    public FollowUserAdapter(SpecialAttentionActivity activity, Context context, List<FollowUserViewModels> values) {
        super(context, 0, values);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are cast to FollowUserItem; this holds because getView only ever creates
        // that type.
        FollowUserItem view = (FollowUserItem) convertView;
        if (view == null) {
            view = new FollowUserItem(getContext(), null);
        }
        // Binding runs on every call, for new and recycled rows alike, so a reused row never keeps
        // the previous item's data.
        view.bind(position, getItem(position));
        return view;
    }
}
