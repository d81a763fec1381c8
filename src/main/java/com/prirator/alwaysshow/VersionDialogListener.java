/*
 * Reacts to the version-check dialog's buttons for a given context and an optional
 * VersionCheckListener. The positive button builds the store listing from the context's package
 * name, the negative one reports a cancel, and any other button does nothing.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Buttons of the update dialog. The update button opens the app's store page; the other button
 * (offered only when the update is optional) reports CancelUpdateResult to the callback, which
 * may be null.
 */
class VersionDialogListener implements DialogInterface.OnClickListener {
    final Context context;

    final VersionCheckListener callback;

    /** Set for a forced update: the screen shows it again when the user comes back from the store. */
    boolean forced;

    VersionDialogListener(Context context, VersionCheckListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // OR-assignment means a false forced never clears a flag already set elsewhere; e.g. a
            // flag of true with forced false stays true.
            BaseActivity.overriddenFlag |= forced;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (callback != null) {
                callback.onVersionChecked(VersionCheckResult.CancelUpdateResult);
            }
        }
    }
}
