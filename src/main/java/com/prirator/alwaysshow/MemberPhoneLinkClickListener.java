package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.a_2;
import com.ajra.multiactiontextview.e;

class MemberPhoneLinkClickListener implements e {
	final MemberPhoneEditorActivity activity;
	
	MemberPhoneLinkClickListener(MemberPhoneEditorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(a_2 action) {
		// Only action type 2 sets a title and URL; other types reach openWebPage with both still
		// empty.
		int type = action.a();
		String title = "";
		String url = "";
		switch (type) {
		case 2:
			title = activity.linkText;
			url = "http://www.novel-reader.example/zh-hant//Privacy";
			break;
		}
		MyApplication.openWebPage(activity, title, url);
	}

}
