/*
 * Dialog listener that closes the dialog on any button and opens LoginActivity only for the
 * positive one.
 */
package com.prirator.alwaysshow;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectClickListener implements DialogInterface.OnClickListener {
	final Context context;
	
	LoginRedirectClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before the button check, so negative or neutral choices close the dialog too.
		dialog.dismiss();
		
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
	
};
