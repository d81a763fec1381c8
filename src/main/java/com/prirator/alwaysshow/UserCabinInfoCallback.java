/*
 * Stores the returned model as the activity's userCabinInfo, the object FollowToggleCallback later
 * changes, then shows the content. Errors keep earlier info.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.UserCabinInfoViewModel;

class UserCabinInfoCallback implements ResultCallback<UserCabinInfoViewModel> {
    final PersonalSpaceActivity activity;

    UserCabinInfoCallback(PersonalSpaceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(UserCabinInfoViewModel result) {

        activity.userCabinInfo = result;

        activity.showContent();
    }
}
