package com.dormevo.wnopos;

import android.widget.Toast;

/**
 * This Runnable displays a long Toast with the given message.
 * 
 * 
 */
final class PrintJobToastRunnable implements Runnable {

	PrintJobToastRunnable(PrintJobService service, int messageRes) {
		this.service = service;
		this.messageRes = messageRes;
	}

	@Override
	public final void run() {
		// Toasts need a thread with a Looper, so this must be posted to one, such as the main
		// thread.
		Toast.makeText(service.getApplicationContext(), messageRes, Toast.LENGTH_LONG).show();
	}

	final int messageRes;
	final PrintJobService service;
}
