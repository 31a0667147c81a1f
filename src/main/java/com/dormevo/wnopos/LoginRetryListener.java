package com.dormevo.wnopos;

import com.dormevo.common.dialog.RetryListener;

/**
 * A retry calls LoginActivity.access$4300 again on the same activity.
 */
final class LoginRetryListener implements RetryListener {
	final LoginActivity activity;

	LoginRetryListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onRetry() {
		LoginActivity.access$4300(this.activity);
	}
}
