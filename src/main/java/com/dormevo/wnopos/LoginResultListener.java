/*
 * On finish, starts the KDS service if login succeeded and stops it otherwise, then finishes the
 * activity in both cases.
 */
package com.dormevo.wnopos;

import com.dormevo.common.dialog.FinishListener;
import com.dormevo.wnopos.util.IntentHelper;

final class LoginResultListener implements FinishListener {
	final LoginActivity activity;
	final boolean success;

	LoginResultListener(LoginActivity loginActivity, boolean z) {
		activity = loginActivity;
		success = z;
	}

	@Override
	public final void onFinish() {
		if (success) {
			IntentHelper.startKdsService(activity);
		} else {
			IntentHelper.stopKdsService(activity);
		}
		activity.finish();
	}
}
