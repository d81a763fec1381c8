/*
 * Forwards the string result of a StringCallback to PersonalSpaceActivity.sendMessage unchanged,
 * with no check for null or empty text.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.widget.StringCallback;

class PersonalSpaceSendListener implements StringCallback {
    final PersonalSpaceActivity activity;

    PersonalSpaceSendListener(PersonalSpaceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(String result) {
    activity.sendMessage(result);
    }
}
