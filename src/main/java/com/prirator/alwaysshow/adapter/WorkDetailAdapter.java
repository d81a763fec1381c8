/*
 * Renders WorkCoverModel rows from the item_work_detail layout. A new row is inflated once, its
 * child views are found and stored in a WorkDetailViewHolder set as the row's tag, and recycled
 * rows take that holder back from the tag. Each row shows the cover, name, nickname, the sub-type
 * name from the read-data manager, the read count with an icon, and a 1-based index.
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
import com.prirator.alwaysshow.util.ViewUtils;
import com.prirator.alwaysshow.widget.WorkFrontCoverView;

import java.util.List;

/**
 * 有统计的作品封面的适配器
 */
public class WorkDetailAdapter extends ArrayAdapter<WorkCoverModel> {
    public WorkDetailAdapter(Context context, List<WorkCoverModel> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkDetailViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = layoutInflater.inflate(R.layout.item_work_detail, null);

            holder = new WorkDetailViewHolder();
            holder.cover = (WorkFrontCoverView) convertView.findViewById(R.id.wfcvWorkCover);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvWorkDetailName);
            holder.nicknameView = (TextView) convertView.findViewById(R.id.tvWorkNicknameValue);
            holder.readCountView = (TextView) convertView.findViewById(R.id.tvItemWorkReadCount);
            // The view with id tvItemAuthorName serves as the index label in this row.
            holder.indexView = (TextView) convertView.findViewById(R.id.tvItemAuthorName);
            holder.typeView = (TextView) convertView.findViewById(R.id.tvWorkDetailCategory);
            // This tag lets the else branch skip the findViewById lookups for recycled rows.
            convertView.setTag(holder);
        } else {
            holder = (WorkDetailViewHolder) convertView.getTag();
        }

        WorkCoverModel item = getItem(position);
        holder.cover.setWorkModel(item);
        holder.nameView.setText(item.WorksName);
        holder.nicknameView.setText(item.Nickname);
        holder.typeView.setText(ManagerHub.getReadDataManager().getWorksSubTypeNameRes(item.WorksType, item.WorksSubType));
        holder.readCountView.setText(String.valueOf(item.getReadCount()));
        // The icon is set before ViewUtils.fitCompoundDrawables runs on the same view below, so
        // that call sees it.
        holder.readCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_work_read_count, 0, 0, 0);
        // Positions start at 0, so the first row shows 1.
        holder.indexView.setText(String.valueOf(position + 1));
        ViewUtils.fitCompoundDrawables(holder.readCountView);


        return convertView;
    }
}
