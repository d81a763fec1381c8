/*
 * Passes the tapped row position to RegisterExternalActivity's genderAdapter.setSelectedIndex, so
 * the adapter's selected row always follows the latest tap.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class ExternalItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterExternalActivity activity;

    ExternalItemClickListener(RegisterExternalActivity registerExternalActivity) {
        activity = registerExternalActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.genderAdapter.setSelectedIndex(position);
    }
}
