/*
 * Plain stand-in for Google Sign-In (com.google.android.gms): sign-in returns a stand-in Google
 * account and tokens derived from it; nothing talks to Google Play services.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Google sign-in. The sign-in intent already carries the stand-in account (with the email and id
 * token only when the options ask for them); delivered back as the activity result data, it gives
 * a successful result with that account.
 */
public class GoogleSignInApi {
    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static final String EXTRA_ID = "googleSignInAccount.id";

    private static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";

    private static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";

    private static final String EXTRA_EMAIL = "googleSignInAccount.email";

    /** The stand-in account's email; its id is derived from it. */
    private static final String STAND_IN_EMAIL = "stand-in.user@example.com";

    private static final String STAND_IN_NAME = "Stand-in User";

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInOptions options = client.getApiOptions(Auth.GOOGLE_SIGN_IN_API);
        String id = String.valueOf(Math.abs((long) STAND_IN_EMAIL.hashCode()));
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_DISPLAY_NAME, STAND_IN_NAME);
        if (options.emailRequested) {
            intent.putExtra(EXTRA_EMAIL, STAND_IN_EMAIL);
        }
        if (options.serverClientId != null) {
            intent.putExtra(EXTRA_ID_TOKEN, "idtoken-" + id + "-"
                    + Integer.toHexString(options.serverClientId.hashCode()));
        }
        return intent;
    }

    /** Reads the account from the result data; no data or no account gives an unsuccessful result. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(EXTRA_ID)) {
            return new GoogleSignInResult(null);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_ID_TOKEN), data.getStringExtra(EXTRA_DISPLAY_NAME),
                data.getStringExtra(EXTRA_EMAIL)));
    }
}
