/*
 * Marks the clicked report row as selected in the activity's adapter, then has the activity update
 * its input panel for the new choice.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportActivity activity;

    ReportItemClickListener(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedIndex(position);
        activity.updateInputPanel();
    }
}
