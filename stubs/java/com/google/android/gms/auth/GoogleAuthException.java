/*
 * Plain stand-in for Google Sign-In (com.google.android.gms): sign-in returns a stand-in Google
 * account and tokens derived from it; nothing talks to Google Play services.
 */
package com.google.android.gms.auth;

/**
 * A token could not be issued.
 */
public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
