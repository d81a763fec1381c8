/*
 * Plain stand-in for Google Sign-In (com.google.android.gms): sign-in returns a stand-in Google
 * account and tokens derived from it; nothing talks to Google Play services.
 */
package com.google.android.gms.common.api;

/**
 * An API a GoogleApiClient can be built with; O is the type of its options.
 */
public final class Api<O> {
}
