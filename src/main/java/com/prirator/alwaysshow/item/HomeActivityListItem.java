/*
 * Row for an activity announcement, showing its creation date formatted by
 * DateUtils.formatDateDash and its title. The children are inflated directly into this item. bind
 * stores the position and data through BaseItem and then refreshes.
 */
package com.prirator.alwaysshow.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.entity.ActivityAnnViewModel;
import com.prirator.alwaysshow.util.DateUtils;

public class HomeActivityListItem extends BaseItem<ActivityAnnViewModel> {
    private TextView timeText;
    private TextView titleText;

    public HomeActivityListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeActivityListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        View convertView = LayoutInflater.from(getContext()).
                inflate(R.layout.item_home_activity_list, this);
        // In the layout editor the lookups are skipped, so calling bind or refresh there would hit
        // null views.
        if (!isInEditMode()) {
            timeText = (TextView) convertView.findViewById(R.id.item_home_activity_list_time);
            titleText = (TextView) convertView.findViewById(R.id.item_list_title);
        }
    }


    @Override
    public void bind(int position, ActivityAnnViewModel data) {
        super.bind(position, data);
        refresh();
    }

    @Override
    public void refresh() {
        // Reads data from BaseItem, so refresh needs a prior bind.
        timeText.setText(DateUtils.formatDateDash(data.CreateTime));
        titleText.setText(data.Title);
    }
}
