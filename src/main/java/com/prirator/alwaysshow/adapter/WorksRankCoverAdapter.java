/*
 * Fills rows with cover cells for ranked works from the item_cover_series2 layout, caching child
 * views in a CoverViewHolder stored as the row's tag. In rank mode the type label is hidden and
 * the author view becomes a rank badge chosen by position. Otherwise the author view is hidden and
 * the type label shows the sub-type name from the read-data manager.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.WorksRankViewModels;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

import java.util.List;

/**
 * 作品排行榜封面图适配器
 */
public class WorksRankCoverAdapter extends ArrayAdapter<WorksRankViewModels> {

    /**
     * One badge per position, with index 0 for the first row and the last entry used for position
     * 5.
     */
    private final int[] rankBadgeResIds = new int[]{
            R.drawable.ic_badge_first,
            R.drawable.ic_badge_second,
            R.drawable.ic_badge_third,
            R.drawable.ic_badge_fourth,
            R.drawable.ic_badge_fifth,
            R.drawable.ic_badge_fifth_up
    };//排名徽章

    /**
     * Set from needRank; decides whether the badge or the type label is shown.
     */
    private boolean rankMode;

    public WorksRankCoverAdapter(Context context, boolean needRank, List<WorksRankViewModels> objects) {
        super(context, 0, objects);

        this.rankMode = needRank;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against the parent without attaching, so the layout root's params apply.
            convertView = layoutInflater.inflate(R.layout.item_cover_series2, parent, false);

            holder = new CoverViewHolder(this);
            holder.frontCover = (WorkFrontCoverView) convertView.findViewById(R.id.wfcvWorkCover);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvItemWorkName);
            holder.authorView = (TextView) convertView.findViewById(R.id.tvItemAuthorName);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvItemCategoryName);

            convertView.setTag(holder);
        } else {
            holder = (CoverViewHolder) convertView.getTag();
        }

        WorksRankViewModels item = getItem(position);
        holder.frontCover.setWorkModel(item);
        holder.titleView.setText(item.WorksName);
        holder.authorView.setText("");
        holder.typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(item.WorksType, item.WorksSubType));
        // Visibility is set on each bind, so a recycled row always matches the mode.
        holder.typeView.setVisibility(this.rankMode ? View.GONE : View.VISIBLE);
        holder.authorView.setVisibility(this.rankMode ? View.VISIBLE : View.GONE);
        holder.authorView.setText("");
        if (this.rankMode) {
            // Position 2 gets ic_badge_third; position 7 is past the six entries, so this call is
            // skipped and the view keeps whatever background it already has.
            if (position < rankBadgeResIds.length) {
                holder.authorView.setBackgroundResource(rankBadgeResIds[position]);
            }
        } else
            holder.typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(item.WorksType, item.WorksSubType));

        return convertView;
    }

}
