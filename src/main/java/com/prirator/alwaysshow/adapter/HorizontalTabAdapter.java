/*
 * Draws a row of tab labels for a horizontal list: the objects list sets how many tabs there are,
 * values holds each tab's text resource, and the tab at selectedIndex is orange while the rest are
 * gray. Tabs share the screen width evenly, up to seven per screen.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.ScreenUtil;

import it.sephiroth.android.library.widget.AbsHListView;

import java.util.List;

public class HorizontalTabAdapter extends ArrayAdapter<Integer> {
    /**
     * Starts at 0, so the first tab is highlighted until changed; setting it does not redraw, so
     * the new color appears only on the next redraw.
     */
    private int selectedIndex = 0;

    // 标签文字的颜色列表
    private final int[] tabColors = {R.color.gray_9b, R.color.orange};
    /**
     * Indexed by position, so it needs at least as many entries as the objects list.
     */
    private List<Integer> values;

    public HorizontalTabAdapter(Context context, List<Integer> objects, List<Integer> values) {
        super(context, 0, objects);
        this.values = values;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getValue(int position){
        return values.get(position);
    }

    // 设置选择的标签索引
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalTabHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the layout's own size settings are lost; explicit
            // layout params are set below.
            convertView = inflater.inflate(R.layout.horizontal_tab_label, null);
            holder = new HorizontalTabHolder();

            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (HorizontalTabHolder) convertView.getTag();
        }

        // 每一项的宽度
        int itemWidth = ScreenUtil.getScreenWidth(getContext()) / Math.min(getCount(), 7);
        // Width is the screen width divided by the tab count capped at 7: on a 1080 wide screen 4
        // tabs get 270 each and 10 tabs get 154, so tabs beyond seven lie off screen.
        convertView.setLayoutParams(new AbsHListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        holder.label = (TextView) convertView.findViewById(R.id.label);
        // The Integer value is passed as a string resource id.
        holder.label.setText(values.get(position));
        // 将文字放在中间
        holder.label.setGravity(Gravity.CENTER);

        // 选中和未选中的颜色不同
        holder.label.setTextColor(getContext().getResources().getColor(selectedIndex == position ? tabColors[1] : tabColors[0]));
        return convertView;
    }
}
