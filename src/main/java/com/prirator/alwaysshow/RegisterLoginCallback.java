/*
 * Chains registration steps: once login succeeds, RegisterActivity requests the user's info. A
 * failed login is dropped without feedback.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class RegisterLoginCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterLoginCallback(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(Object result) {
        activity.requestUserInfo();

    }
}
