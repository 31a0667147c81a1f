/*
 * Key listener for a message dialog on the login screen: Back dismisses the dialog and finishes
 * the activity. It returns true for every key, so the dialog's own default key handling never
 * runs.
 */
package com.dormevo.wnopos;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dormevo.common.dialog.MessageDialog;

final class LoginKeyListener implements DialogInterface.OnKeyListener {
	final LoginActivity activity;
	final MessageDialog dialog;

	LoginKeyListener(LoginActivity loginActivity,
			MessageDialog messageDialog) {
		activity = loginActivity;
		dialog = messageDialog;
	}

	@Override
	public final boolean onKey(DialogInterface dialoginterface, int i,
			KeyEvent keyevent) {
		if (i == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.finish();
		}
		return true;
	}

}
