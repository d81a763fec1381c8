/*
 * Sends the tapped position to RegisterActivity's genderAdapter, so its selected index always
 * matches the row most recently tapped.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class RegisterItemClickListener implements AdapterView.OnItemClickListener {
    final RegisterActivity activity;

    RegisterItemClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.genderAdapter.setSelectedIndex(position);
    }
}
