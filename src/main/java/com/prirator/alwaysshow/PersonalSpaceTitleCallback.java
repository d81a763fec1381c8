package com.prirator.alwaysshow;

import com.prirator.alwaysshow.widget.StringCallback;

class PersonalSpaceTitleCallback implements StringCallback {
    final PersonalSpaceActivity onSelected;

    PersonalSpaceTitleCallback(PersonalSpaceActivity personalSpaceActivity) {
        onSelected = personalSpaceActivity;
    }


    @Override
    public void onResult(String result) {
    onSelected.sendMessage(result);
    }
}
