/*
 * Passes the clicked item of a SingleChoiceListActivity to setSelectedItem, looking it up by row
 * id; an ArrayAdapter's row id equals the row's position.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SingleChoiceListActivity activity;

    ListItemClickListener(SingleChoiceListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        activity.selectedItem = activity.adapter.getItem((int) id);
        activity.setSelectedItem(activity.selectedItem);
    }
}
