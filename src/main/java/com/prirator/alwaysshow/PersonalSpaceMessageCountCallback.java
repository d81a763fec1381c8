/*
 * Stores the server's message count in PersonalSpaceActivity.messageTotal before calling
 * showContent, so the content is shown with the new total. On error neither step runs.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.MessageCountResponse;

class PersonalSpaceMessageCountCallback implements ResultCallback<MessageCountResponse> {
    final PersonalSpaceActivity activity;

    PersonalSpaceMessageCountCallback(PersonalSpaceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(MessageCountResponse result) {

        activity.messageTotal = result.MessageCount;

        activity.showContent();
    }
}
