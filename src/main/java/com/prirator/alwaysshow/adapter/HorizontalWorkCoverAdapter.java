/*
 * Adapts a list of WorkCoverModel items to cover rows, each showing the cover view, the work name
 * and its subtype name. Rows are inflated from one layout and reused through a
 * HorizontalWorkCoverHolder kept in each row's tag. Every getView call sets all the shown fields
 * again, so a recycled row never keeps an earlier item's cover, name or type.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.support.ManagerHub;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

import java.util.List;

/**
 * 封面图适配器
 */
public class HorizontalWorkCoverAdapter extends ArrayAdapter<WorkCoverModel> {
    public HorizontalWorkCoverAdapter(Context context, List<WorkCoverModel> objects) {
        // 0 is passed as the resource because getView inflates its own layout and never falls back
        // to the base class's default row creation.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalWorkCoverHolder holder;
        // Views are inflated and looked up only for a new row. Recycled rows carry their holder in
        // the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false applies the parent's layout params without attaching the
            // row. The list attaches it itself.
            convertView = layoutInflater.inflate(R.layout.item_cover_series2, parent, false);

            holder = new HorizontalWorkCoverHolder(this);
            holder.cover = (WorkFrontCoverView) convertView.findViewById(R.id.wfcvWorkCover);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvItemWorkName);
            holder.extraView = (TextView) convertView.findViewById(R.id.tvItemAuthorName);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvItemCategoryName);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalWorkCoverHolder) convertView.getTag();
        }
        WorkCoverModel item = getItem(position);
        holder.cover.setWorkModel(item);
        // The author slot of the shared layout is hidden but still takes up its space.
        holder.extraView.setVisibility(View.INVISIBLE);
        holder.nameView.setText(item.WorksName);
        // The category text is looked up from the WorksType and WorksSubType pair through
        // ManagerHub's read data manager.
        holder.typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(item.WorksType, item.WorksSubType));
        return convertView;
    }
}
