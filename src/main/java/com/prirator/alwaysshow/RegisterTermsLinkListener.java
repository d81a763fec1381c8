/*
 * Opens the terms or privacy page for a tapped link part in the registration screen's text, chosen
 * by the part's operation type: 1 for terms, 2 for privacy. Any other type matches no case and
 * opens with an empty title and link.
 */
package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.InputObject;
import com.ajra.multiactiontextview.MultiActionTextviewClickListener;

class RegisterTermsLinkListener implements MultiActionTextviewClickListener {
    final RegisterActivity activity;

    RegisterTermsLinkListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onTextClick(InputObject part) {
        int index = part.getOperationType();
        String title = "";
        String link = "";
        switch (index) {
            case 1:
                title = activity.termsText;
                link = "http://www.novel-portal.example/zh-hant//Terms";
                break;
            case 2:
                title = activity.privacyText;
                link = "http://www.novel-portal.example/zh-hant//Privacy";
                break;

        }
        MyApplication.openWebPage(activity, title, link);
    }
}
