/*
 * Shows a short toast with the result of one sent SMS and unregisters itself on the first
 * broadcast, so each instance handles a single send.
 */
package com.dormevo.wnopos.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dormevo.wnopos.R;

/**
 * Tells whether the SMS went out, then unregisters itself.
 */
final class SmsSentReceiver extends BroadcastReceiver {
	final Activity activity;

	SmsSentReceiver(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.unregisterReceiver(this);
		// Any result code other than RESULT_OK shows the not-sent message.
		Toast.makeText(activity, getResultCode() == Activity.RESULT_OK ? R.string.msgSmsSent
				: R.string.msgSmsNotSent, Toast.LENGTH_SHORT).show();
	}
}
