/*
 * Draws tab labels for a standard list view: each item is a value, the labels map turns that value
 * into a text resource, and the tab at selectedIndex is orange while the others are gray. Widths
 * split the screen among up to seven tabs.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.util.ScreenUtil;

import java.util.HashMap;
import java.util.List;

public class TabLabelAdapter extends ArrayAdapter<Integer> {
    /**
     * Neither this nor setLabels redraws; changes show on the next redraw.
     */
    private int selectedIndex = 0;

    // 标签文字的颜色列表
    private final int[] tabColors = {R.color.gray_9b, R.color.orange};
    /**
     * Maps each item value to a string resource id; every value in the list needs an entry.
     */
    private HashMap<Integer, Integer> labels;

    public TabLabelAdapter(Context context, List<Integer> objects, HashMap<Integer, Integer> labels) {
        super(context, 0, objects);
        this.labels = labels;
    }

    // 设置选择的标签索引
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    // 重新设置标签的文字
    public void setLabels(HashMap<Integer, Integer> labels) {
        this.labels = labels;
    }

    /**
     * Finds the position holding a value, comparing by value; a missing value falls back to
     * position 0, the first tab.
     */
    public int indexOfValue(int value) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) == value)
                return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabLabelHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout params are set explicitly below.
            convertView = inflater.inflate(R.layout.horizontal_tab_label, null);
            holder = new TabLabelHolder();
            holder.label = (TextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (TabLabelHolder) convertView.getTag();
        }

        // 每一项的宽度
        int itemWidth = ScreenUtil.getScreenWidth(getContext()) / Math.min(getCount(), 7);
        // On a 720 wide screen 3 tabs get 240 each and 9 tabs get 102 (720 / 7), so tabs beyond
        // seven lie off screen.
        convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));


        int value = getItem(position);
        // The tab text is looked up by the item's value, not by its position.
        holder.label.setText(labels.get(value));
        // 将文字放在中间
        holder.label.setGravity(Gravity.CENTER);

        // 选中和未选中的颜色不同
        holder.label.setTextColor(getContext().getResources().getColor(selectedIndex == position ? tabColors[1] : tabColors[0]));
        return convertView;
    }
}
