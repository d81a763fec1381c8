/*
 * Request callback for the welcome screen that always enters the main screen: success and error
 * both call enterMain, and the result is never read.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class WelcomeRequestCallback implements ResultCallback {
    final WelcomeActivity activity;

    WelcomeRequestCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, Object message) {
        activity.enterMain();
    }

    @Override
    public void onSuccess(Object result) {
        activity.enterMain();
    }
}
