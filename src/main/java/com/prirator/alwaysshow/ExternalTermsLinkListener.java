/*
 * Opens the terms or privacy page through MyApplication.openWebPage when the matching part of the
 * external registration screen's text is tapped. The operation type set on each text part picks
 * the page, and the titles come from the activity's termsText and privacyText.
 */
package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.InputObject;
import com.ajra.multiactiontextview.MultiActionTextviewClickListener;

class ExternalTermsLinkListener implements MultiActionTextviewClickListener {
    final RegisterExternalActivity activity;

    ExternalTermsLinkListener(RegisterExternalActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTextClick(InputObject linkSpec) {
        // Both start empty, so every path through the switch has a value to pass on.
        String title = "";
        String url = "";
        // Link id 1 opens the terms page and 2 the privacy page; any other id still calls
        // openWebPage, with neither title nor url assigned.
        switch (linkSpec.getOperationType()) {
            case 1:
                title = activity.termsText;
                url = "http://www.reader-site.example/zh-hant//Terms";
                break;
            case 2:
                title = activity.privacyText;
                url = "http://www.reader-site.example/zh-hant//Privacy";
                break;
            default:
                break;
        }
        MyApplication.openWebPage(activity, title, url);
    }
}
