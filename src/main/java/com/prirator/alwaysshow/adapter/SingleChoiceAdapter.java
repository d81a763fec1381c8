/*
 * Shows a list of strings as radio rows where only the row at selectedIndex is checked.
 */
package com.prirator.alwaysshow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prirator.alwaysshow.R;

import java.util.List;

public class SingleChoiceAdapter extends ArrayAdapter<String> {
    /**
     * Defaults to 0, so the first row is checked before any choice is made; an index outside the
     * list checks no row.
     */
    protected int selectedIndex;

    public SingleChoiceAdapter(Context context, List<String> objects) {
        super(context, 0, objects);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws at once so the old row unchecks and the new one checks.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioItemHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with the parent but not attached, so the layout keeps its size settings;
            // the holder caches the title and radio views.
            convertView = inflater.inflate(R.layout.radio_item, parent, false);
            holder = new RadioItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.radio_title);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_btn);
            convertView.setTag(holder);
        } else {
            holder = (RadioItemHolder) convertView.getTag();
        }

        holder.titleView.setText(getItem(position));
        // Checked state is set on every bind, so a recycled row never keeps the previous row's
        // check.
        holder.radioButton.setChecked(selectedIndex == position);

        return convertView;
    }
}
