package com.dormevo.wnopos.fragment;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Timer task to set clock to the time text view.
 */
final class ClockTimerTask extends TimerTask {
	/**
	 * The handler binds to the looper of the constructing thread, so build this task on the UI
	 * thread.
	 */
	private Handler handler = new Handler();
	LoginFragment fragment;
	public ClockTimerTask(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		handler.post(new ClockUpdater(this));
	}
}
