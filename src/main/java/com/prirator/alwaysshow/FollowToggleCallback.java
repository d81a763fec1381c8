/*
 * Applies a successful follow toggle locally. IsFollowAuthor becomes the opposite of the state
 * captured at request time, and FollowCount moves one step to match: following with 10 gives 11.
 * The content is then shown. Errors change nothing.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.base.entity.IHttpActionResult;

class FollowToggleCallback implements ResultCallback<IHttpActionResult> {
    final PersonalSpaceActivity activity;

    final boolean wasFollowing;

    FollowToggleCallback(PersonalSpaceActivity activity, boolean isFollowing) {

        this.activity = activity;
        wasFollowing = isFollowing;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(IHttpActionResult result) {

        activity.userCabinInfo.IsFollowAuthor = !wasFollowing;
        if (activity.userCabinInfo.IsFollowAuthor)
            activity.userCabinInfo.FollowCount++;
        else
            activity.userCabinInfo.FollowCount--;
        activity.showContent();
    }
}
