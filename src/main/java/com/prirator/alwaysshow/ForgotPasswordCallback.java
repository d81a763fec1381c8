/*
 * Reacts to the reply to a forgotten-password request: on success it shows a toast saying the
 * reset request was sent, and on error it does nothing.
 */
package com.prirator.alwaysshow;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.server.entity.ForgetPasswordResponse;
import com.prirator.alwaysshow.util.DialogUtils;

class ForgotPasswordCallback implements ResultCallback<ForgetPasswordResponse> {

    final ForgotPasswordActivity activity;
    
    ForgotPasswordCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    public void onError(int code, Object obj) {
    }

    public void onSuccess(ForgetPasswordResponse data) {
        DialogUtils.showToastResId(activity, R.string.msg_send_password_reset_request);
    }
}
