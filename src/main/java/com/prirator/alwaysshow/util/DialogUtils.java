/*
 * Wraps Toast and AlertDialog.Builder so a screen can show a message, a confirmation, a list or a
 * bare layout dialog in one call. Toasts are short. Button presses go to the caller's single
 * OnClickListener, which tells them apart by its which argument (BUTTON_POSITIVE, BUTTON_NEGATIVE
 * or an item index). Everything except createLayoutDialog is shown immediately, so these calls
 * belong on the main thread, with a context that can host a window.
 */
package com.prirator.alwaysshow.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Toast;

import com.prirator.alwaysshow.R;

/**
 * Toasts and dialogs shown by the screens. Every dialog is an AlertDialog shown at once.
 */
public class DialogUtils {
    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A message with a single OK button that only closes it. An empty title shows no title.
     */
    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, null)
                .show();
    }

    /**
     * Confirm and cancel buttons; the listener gets both, so it checks which.
     */
    public static void showDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener) {
        showDialogWithButtons(context, title, message, context.getString(R.string.confirm),
                context.getString(R.string.cancel), listener);
    }

    public static void showDialogWithButtons(Context context, String title, String message,
            String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons; Back or a tap outside cancels the dialog without
        // calling it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .show();
    }

    /**
     * All texts by resource id; 0 leaves out the title or that button. A dialog with no negative
     * button (the forced update) can only be closed with its positive button; on one with a
     * negative button, Back counts as that button.
     */
    public static void showDialogWithResIds(Context context, int titleResId, int messageResId,
            int positiveResId, int negativeResId, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleResId != 0) {
            builder.setTitle(titleResId);
        }
        // The message is always set, so unlike the other ids, messageResId must name a real
        // string.
        builder.setMessage(messageResId);
        if (positiveResId != 0) {
            builder.setPositiveButton(positiveResId, listener);
        }
        if (negativeResId != 0) {
            builder.setNegativeButton(negativeResId, listener);
            // A tap outside the dialog is forwarded too, as BUTTON_NEGATIVE, so callers never see
            // a third outcome.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        } else {
            // Without a negative button this blocks both Back and outside taps, which would
            // otherwise close the dialog with no callback.
            builder.setCancelable(false);
        }
        builder.show();
    }

    /**
     * The listener gets the index of the tapped item; a tap closes the dialog.
     */
    public static void showListDialog(Context context, String[] items,
            DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setItems(items, listener)
                .show();
    }

    /**
     * A dialog without title or frame whose whole content is the layout, like the loading
     * indicator. It is not shown yet.
     */
    public static Dialog createLayoutDialog(Context context, int layoutResId) {
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, or Android throws, so this
        // order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps are ignored, but Back can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
