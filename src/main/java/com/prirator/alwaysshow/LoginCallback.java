/*
 * Closes the login screen without a prompt once login succeeds; the raw ResultCallback accepts any
 * response type.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;

class LoginCallback implements ResultCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity act) {
        this.activity = act;
    }

    public void onError(int code, Object obj) {
    }

    public void onSuccess(Object data) {
        activity.closeWithoutPrompt();
    }
}
