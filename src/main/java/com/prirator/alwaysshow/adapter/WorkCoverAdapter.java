/*
 * Shows works as rows of the layout passed in, each with a title and a cover image loaded from the
 * work's picture URL; tapping a row opens that work's book info.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.WorkCoverModel;
import com.prirator.alwaysshow.support.ManagerHub;

import java.util.List;

public class WorkCoverAdapter extends ArrayAdapter<WorkCoverModel> {
    protected Context context;
    private int layoutResId;

    public WorkCoverAdapter(Context context, int resource,
                            List<WorkCoverModel> objects) {
        super(context, resource, objects);
        this.context = context;
        this.layoutResId = resource;
    }


    /**
     * Fills a cached row from the item at position; the image loads through the shared image
     * loader from PictureUrl.
     */
    public void bindView(ItemViewHolder holder, int position) {
        WorkCoverModel entity = getItem(position);
        holder.title.setText(entity.WorksName);

        ManagerHub.getImageLoaderHelper().displayImage(entity.PictureUrl, holder.coverImage);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout must contain views with ids title and coverImage, which are cached in the
            // row's tag.
            convertView = inflater.inflate(layoutResId, parent, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.coverImage);
            convertView.setTag(holder);
        }

        // A new listener is set on each bind because recycled rows change position; keeping the
        // old one would open the wrong work.
        convertView.setOnClickListener(new CoverClickListener(this, position));

        // Fresh and recycled rows both carry the holder in their tag, so one path binds both.
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        bindView(holder, position);

        return convertView;
    }
}
