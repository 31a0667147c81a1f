package com.dormevo.wnopos;

import android.widget.Toast;

final class CashDrawerToastRunnable implements Runnable {
	final CashDrawerService service;

	CashDrawerToastRunnable(CashDrawerService cashDrawerService) {
		this.service = cashDrawerService;
	}

	/**
	 * Reads service.errorCode when run, not when built, and shows it with the application context.
	 */
	@Override
	public final void run() {
		Toast.makeText(service.getApplicationContext(), this.service.errorCode, Toast.LENGTH_LONG).show();
	}
}
