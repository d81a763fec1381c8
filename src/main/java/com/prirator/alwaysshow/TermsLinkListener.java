package com.prirator.alwaysshow;

import com.ajra.multiactiontextview.e;

class TermsLinkListener implements e {
    final RegisterActivity activity;

    TermsLinkListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void a(com.ajra.multiactiontextview.a_2 part) {
        int index = part.a();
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
