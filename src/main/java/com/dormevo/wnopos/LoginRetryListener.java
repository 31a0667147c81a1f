package com.dormevo.wnopos;

import com.dormevo.common.dialog.RetryListener;

/**
 * A retry asks Google Play for the license again on the same activity.
 */
final class LoginRetryListener implements RetryListener {
	final LoginActivity activity;

	LoginRetryListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public final void onRetry() {
		this.activity.retryLicenseCheck();
	}
}
