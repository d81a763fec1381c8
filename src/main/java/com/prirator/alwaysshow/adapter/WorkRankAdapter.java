/*
 * Shows ranked works in a list, choosing the row view by rank type: the Message type uses
 * WorkRankMessageItem and every other type uses WorkRankItem. Each row is reused from convertView
 * when possible, given the rank style from the show-rank flag and type, then bound to its position
 * and model.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.prirator.alwaysshow.entity.Enum.EnumWorkRankType;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.item.BaseItem;
import com.prirator.alwaysshow.item.WorkRankItem;
import com.prirator.alwaysshow.item.WorkRankMessageItem;

import java.util.List;

public class WorkRankAdapter extends ArrayAdapter<WorksRankViewModels> {

    /**
     * Compared with the ordinal of EnumWorkRankType.Message; it is fixed per adapter, so every
     * recycled row comes from the same item class.
     */
    private int rankType;
    private boolean showRank = false;

    public WorkRankAdapter(Context context, List<WorksRankViewModels> objects, int rankType, boolean showRank) {
        super(context, 0, objects);

        this.rankType = rankType;
        this.showRank = showRank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseItem itemView = null;

        if (this.rankType == EnumWorkRankType.Message.ordinal()) {
            // Because rankType never changes, a recycled view reaching this branch was also made
            // by this branch.
            itemView = (WorkRankMessageItem) convertView;
            if (itemView == null) {
                itemView = new WorkRankMessageItem(getContext());
            }
            ((WorkRankMessageItem) itemView).setRankStyle(this.showRank, this.rankType);
            ((WorkRankMessageItem) itemView).bind(position, getItem(position));
        } else {
            itemView = (WorkRankItem) convertView;
            if (itemView == null) {
                itemView = new WorkRankItem(getContext());
            }
            ((WorkRankItem) itemView).setRankStyle(this.showRank, this.rankType);
            ((WorkRankItem) itemView).bind(position, getItem(position));
        }

        return itemView;
    }

}
