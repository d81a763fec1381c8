/*
 * Opens a web page from the phone editor when a link in its multi-action text view is tapped.
 */
package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.InputObject;
import com.ajra.multiactiontextview.MultiActionTextviewClickListener;

class MemberPhoneLinkClickListener implements MultiActionTextviewClickListener {
	final MemberPhoneEditorActivity activity;
	
	MemberPhoneLinkClickListener(MemberPhoneEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextClick(InputObject action) {
		int type = action.getOperationType();
		String title = "";
		String url = "";
		// Only operation type 2 sets a title (the activity's linkText) and a URL; any other type
		// still calls openWebPage, with both left empty.
		switch (type) {
		case 2:
			title = activity.linkText;
			url = "http://www.novel-reader.example/zh-hant//Privacy";
			break;
		}
		MyApplication.openWebPage(activity, title, url);
	}

}
