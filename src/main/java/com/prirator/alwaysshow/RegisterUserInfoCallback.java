/*
 * Once registration's user info request succeeds, it sets the shared BaseActivity.overriddenFlag
 * before returning to the main screen, so the flag is already set while that return runs. Errors
 * do nothing.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class RegisterUserInfoCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterUserInfoCallback(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onError(int status, Object customMessage) {

    }


    @Override
    public void onSuccess(Object result) {
        BaseActivity.overriddenFlag = true;
        activity.returnToMain();
    }
}
