/*
 * A TimerTask whose run, called on the Timer's thread, posts a RefreshRunnable to the Handler
 * built in the constructor; the byte argument is ignored.
 */
package com.dormevo.wnopos.dialog;

import android.os.Handler;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
	Handler handler;
	final PrintJobListDialog dialog;

	private RefreshTask(PrintJobListDialog dialog) {
		super();
		handler = new Handler();
		this.dialog = dialog;
	}

	RefreshTask(PrintJobListDialog dialog, byte b) {
		this(dialog);
	}

	@Override
	public void run() {
		handler.post(new RefreshRunnable(this));
	}
}
