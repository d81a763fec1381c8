/*
 * Plain stand-in for Google Sign-In (com.google.android.gms): sign-in returns a stand-in Google
 * account and tokens derived from it; nothing talks to Google Play services.
 */
package com.google.android.gms.auth.api.signin;

/**
 * A signed-in Google account. The email and id token are null unless the sign-in asked for them.
 */
public class GoogleSignInAccount {
    private final String id;

    private final String idToken;

    private final String displayName;

    private final String email;

    GoogleSignInAccount(String id, String idToken, String displayName, String email) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
