/*
 * Handles RegisterActivity's registration result. A 403 error hides the form's scroll view and
 * other errors show it. Success shows it, toasts the verify hint and starts login.
 */
package com.prirator.alwaysshow;

import android.view.View;

import com.prirator.alwaysshow.server.base.ResultCallback;
import com.prirator.alwaysshow.util.DialogUtils;

class RegisterCallback implements ResultCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onError(int status, Object customMessage) {
      if (status == 403)
          activity.scrollView.setVisibility(View.INVISIBLE);
        else
          activity.scrollView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccess(Object result) {
     activity.scrollView.setVisibility(View.VISIBLE);

        DialogUtils.showToastResId(activity, R.string.verify_tip);

        activity.login();
    }
}
