/*
 * Shows UsersRankViewModel entries in a list, reusing a recycled UserRankItem when given one and
 * creating one otherwise, then binding it to the row's position and model.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.item.UserRankItem;

import java.util.List;

public class UserRankAdapter extends ArrayAdapter<UsersRankViewModel> {

    public UserRankAdapter(Context context, List<UsersRankViewModel> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting null gives null, so a missing convertView falls through to the creation step
        // below.
        UserRankItem itemView = (UserRankItem) convertView;
        if (itemView == null) {
            itemView = new UserRankItem(getContext());
        }
        itemView.bind(position, getItem(position));
        return itemView;
    }

}
