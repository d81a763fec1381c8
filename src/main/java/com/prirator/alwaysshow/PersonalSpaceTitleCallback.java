package com.prirator.alwaysshow;

import com.prirator.alwaysshow.widget.StringCallback;

class PersonalSpaceTitleCallback implements StringCallback {
    final PersonalSpaceActivity activity;

    PersonalSpaceTitleCallback(PersonalSpaceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(String result) {
    activity.sendMessage(result);
    }
}
