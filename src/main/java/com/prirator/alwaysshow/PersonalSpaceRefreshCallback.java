/*
 * After a successful request, reloads the personal space screen through refreshData. Errors are
 * ignored and leave the screen as it was.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class PersonalSpaceRefreshCallback implements ResultCallback {
    PersonalSpaceRefreshCallback(PersonalSpaceActivity activity) {
        this.activity = activity;
    }

    final PersonalSpaceActivity activity;

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(Object result) {

        activity.refreshData();

    }
}
