/*
 * Declares a callback that the user menu calls through onLoggedOut after a successful sign-out
 * request.
 */
package com.prirator.alwaysshow.widget;

public interface UserMenuListener {
    void onLoggedOut();
}
