/*
 * Reads the active network from ConnectivityManager and, when a check fails, shows an AlertDialog
 * as well as returning false. Every check returns its result at once. Later, the dialog's buttons
 * or its dismissal call the caller's listeners, so callers act on true right away and on false
 * through the callbacks.
 */
package com.prirator.alwaysshow.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.prirator.alwaysshow.R;

/**
 * Connection checks. The variants with listeners or showDialog tell the user with a dialog when
 * the check fails.
 */
public class NetworkUtils {
    /**
     * True when connected. Otherwise, with showDialog, the "no network" dialog is shown and the
     * callback (if any) runs once the dialog closes; without it the callback runs at once.
     */
    public static boolean checkNetwork(final Context context, boolean showDialog, final NetworkCallback callback) {
        if (isConnected(context)) {
            return true;
        }
        // false is returned before the posted dialog appears, so the callback always runs later,
        // after dismissal.
        if (showDialog) {
            // The check may run off the main thread, so the dialog is shown on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The dismiss listener fires for OK, Back and outside taps alike, and skips a
                    // null callback.
                    new AlertDialog.Builder(context)
                            .setMessage(R.string.p_need_network)
                            .setPositiveButton(R.string.confirm, null)
                            .setOnDismissListener(new NoNetworkDismissListener(callback))
                            .show();
                }
            });
        } else if (callback != null) {
            // Without a dialog, the callback runs on the calling thread before false is returned.
            callback.onNoNetwork();
        }
        return false;
    }

    /**
     * True when connected. Otherwise the "no network" dialog offers retry (positive button) and
     * cancel (negative button).
     */
    public static boolean checkNetwork(Context context, DialogInterface.OnClickListener retryListener,
            DialogInterface.OnClickListener cancelListener) {
        if (isConnected(context)) {
            return true;
        }
        // Shown directly, so this variant must be called on the main thread.
        new AlertDialog.Builder(context)
                .setMessage(R.string.p_need_network)
                .setPositiveButton(R.string.network_retry, retryListener)
                .setNegativeButton(R.string.cancel, cancelListener)
                .show();
        return false;
    }

    /**
     * True only when the active connection is Wi-Fi.
     */
    public static boolean checkWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A connected mobile network returns false here, and so does no network at all.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * True on Wi-Fi. Otherwise asks whether to go on over mobile data: the positive listener
     * gets the confirm button, the negative one the cancel button.
     */
    public static boolean checkWifiWithDialog(Context context, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        if (checkWifi(context)) {
            return true;
        }
        // Also shown when there is no network at all, since checkWifi is false then too.
        new AlertDialog.Builder(context)
                .setMessage(R.string.msg_download_without_wifi)
                .setPositiveButton(R.string.confirm, positiveListener)
                .setNegativeButton(R.string.cancel, negativeListener)
                .show();
        return false;
    }

    private static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // getActiveNetworkInfo gives null when no network is active.
        return info != null && info.isConnected();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }
}
