/*
 * Shows UserViewModels in a list, reusing a recycled UserListItem row when one is passed in and
 * creating one otherwise, then binding it to the row's position and model.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.UserViewModels;
import com.prirator.alwaysshow.item.UserListItem;

import java.util.List;

public class UserListAdapter extends ArrayAdapter<UserViewModels> {
    public UserListAdapter(Context context, List<UserViewModels> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are taken to be UserListItem views, the only kind this adapter creates.
        UserListItem itemView = (UserListItem) convertView;
        if (convertView == null) {
            itemView = new UserListItem(getContext());
        }
        itemView.bind(position, getItem(position));
        return itemView;
    }
}
