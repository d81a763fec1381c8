/*
 * Single-choice list adapter for StringListPopup rows: each row shows one string, and the row at
 * selectedIndex is drawn in the selected text colour.
 */
package com.prirator.alwaysshow.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.alwaysshow.R;
import com.prirator.alwaysshow.adapter.SingleChoiceAdapter;

import java.util.List;

class PopupListAdapter extends SingleChoiceAdapter {

    final StringListPopup owner;

    public PopupListAdapter(StringListPopup owner, Context context, List<String> resultArray) {
        super(context, resultArray);
        this.owner = owner;
        // Starts at -1, which matches no position, so no row is highlighted until one is selected.
        this.selectedIndex = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // Reuses a recycled row when one is given and inflates a new row only otherwise;
        // attachToRoot is false because the ListView adds the row itself.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cell = inflater.inflate(R.layout.list_stringlist, parent, false);
        }
        TextView titleText = (TextView)cell.findViewById(R.id.titleText);
        titleText.setText(getItem(position));
        // The colour is set on every bind, because a reused row may still carry the previous row's
        // highlight.
        titleText.setTextColor(getContext().getResources().getColor(selectedIndex == position ?
                R.color.selectedTextColor : R.color.defaultTextColor));
        return cell;
    }
}
