/*
 * Bridges dialog dismissal to NetworkCallback; with a null callback, dismissal does nothing.
 */
package com.prirator.alwaysshow.util;

import android.content.DialogInterface;

/**
 * Calls back once the "no network" dialog has closed, however it was closed.
 */
class NoNetworkDismissListener implements DialogInterface.OnDismissListener {
    final NetworkCallback callback;

    NoNetworkDismissListener(NetworkCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // checkNetwork may pass a null callback when the dialog alone is wanted.
        if (callback != null) {
            callback.onNoNetwork();
        }
    }
}
