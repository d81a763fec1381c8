/*
 * Plain stand-in for Google Sign-In (com.google.android.gms): sign-in returns a stand-in Google
 * account and tokens derived from it; nothing talks to Google Play services.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * OAuth tokens for a signed-in account.
 */
public final class GoogleAuthUtil {

    /**
     * Returns an OAuth token for the account and scope, derived from both. Without an account name
     * no token can be issued.
     */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        // Any thread works here; the real getToken throws IllegalStateException on the main
        // thread.
        if (accountName == null) {
            throw new GoogleAuthException("BadUsername");
        }
        return "oauth-" + Integer.toHexString(accountName.hashCode()) + "-"
                + Integer.toHexString(scope.hashCode());
    }
}
