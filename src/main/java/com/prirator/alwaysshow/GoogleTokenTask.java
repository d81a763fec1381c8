/*
 * Fetches a Google OAuth2 token for the chosen account off the main thread, stores it on the login
 * activity's externalLoginData, and then submits the external login. The task returns null.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;

class GoogleTokenTask extends AsyncTask<Object, Object, Object> {

    final LoginActivity activity;
    final Context context;
    final String account;

    GoogleTokenTask(LoginActivity act, Context ctx, String accountName) {
        this.activity = act;
        this.context = ctx;
        this.account = accountName;
    }

    @Override
    protected Object doInBackground(Object... arg) {
        try {
            // If getToken throws, submitExternalLogin is never reached and the exception is only
            // printed.
            activity.externalLoginData.token = GoogleAuthUtil.getToken(context, account, "oauth2:https://www.googleapis.com/auth/plus.login");

            activity.submitExternalLogin();
        } catch (IOException | GoogleAuthException e) {
            e.printStackTrace();
        }
        return null;
    }
}
