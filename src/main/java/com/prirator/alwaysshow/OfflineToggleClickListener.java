/*
 * Click listener that switches OfflineActivity between edit and normal mode by passing the negated
 * isEditing flag.
 */
package com.prirator.alwaysshow;

import android.view.View;

class OfflineToggleClickListener implements View.OnClickListener {
	final OfflineActivity activity;
	
	OfflineToggleClickListener(OfflineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditMode(!activity.isEditing);
	}

}
