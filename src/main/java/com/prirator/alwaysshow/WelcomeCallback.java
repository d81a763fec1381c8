/*
 * Server-address callback for the welcome screen: a good result moves on to checkClientVersion,
 * and an error skips ahead to enterMain.
 */
package com.prirator.alwaysshow;

class WelcomeCallback implements ServerUrlListener {
    final WelcomeActivity activity;

    WelcomeCallback(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onVersionOk() {
        activity.checkClientVersion();
    }

    @Override
    public void onVersionError(Object message) {
        activity.enterMain();
    }
}
