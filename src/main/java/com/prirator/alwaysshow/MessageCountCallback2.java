package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.MessageCountResponse;

class MessageCountCallback2 implements ResultCallback<MessageCountResponse> {
    final PersonalSpaceActivity activity;

    MessageCountCallback2(PersonalSpaceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(MessageCountResponse result) {

        activity.pollenTotal = result.MessageCount;

        activity.showContent();
    }
}
