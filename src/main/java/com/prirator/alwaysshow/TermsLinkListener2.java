package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.e;

class TermsLinkListener2 implements e {
    final RegisterExternalActivity activity;

    TermsLinkListener2(RegisterExternalActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(com.ajra.multiactiontextview.a_2 linkSpec) {
        String title = "";
        String url = "";
        // Link id 1 opens the terms page and 2 the privacy page; any other id still calls
        // openWebPage, with neither title nor url assigned.
        switch (linkSpec.a()) {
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
