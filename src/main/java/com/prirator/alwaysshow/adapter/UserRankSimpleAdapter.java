/*
 * Shows UsersRankViewModel entries as UserRankSimpleItem rows, reusing recycled rows, and applies
 * one show-rank setting chosen at construction to every row before binding its position and model.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.UsersRankViewModel;
import com.prirator.alwaysshow.item.UserRankSimpleItem;

import java.util.List;

public class UserRankSimpleAdapter extends ArrayAdapter<UsersRankViewModel> {

    /**
     * Fixed for the adapter's life and reapplied on each getView, so a recycled row always takes
     * this setting.
     */
    private boolean showRank;

    public UserRankSimpleAdapter(Context context, boolean showRank, List<UsersRankViewModel> objects) {
        super(context, 0, objects);
        this.showRank = showRank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserRankSimpleItem itemView = (UserRankSimpleItem) convertView;
        if (convertView == null) {
            itemView = new UserRankSimpleItem(getContext());
        }
        itemView.setIsShowRank(showRank);
        itemView.bind(position, getItem(position));
        return itemView;
    }
}
