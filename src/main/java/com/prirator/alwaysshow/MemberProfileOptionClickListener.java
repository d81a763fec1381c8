/*
 * Handles taps in the profile activity's popup menu. It dismisses the popup first; then position 0
 * takes a photo and position 1 picks from the gallery.
 */
package com.prirator.alwaysshow;

import android.view.View;
import android.widget.AdapterView;

class MemberProfileOptionClickListener implements AdapterView.OnItemClickListener {
	final MemberProfileActivity activity;
	
	MemberProfileOptionClickListener(MemberProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.menuPopup.dismiss();
		// Any other position only closes the popup.
		if (position == 0) {
			activity.photoPicker.takePhoto();
		} else if (position == 1) {
			activity.photoPicker.pickFromGallery();
		}
	}
	
}
