/*
 * Shows the current time on the login fragment's clock: it formats now as a 24-hour HH:mm:ss
 * string in a fixed US locale, then lets DateUtil.formatTime render it in the user's chosen time
 * format.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.util.DateUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A {@link Runnable} to update the time text view.
 */
final class ClockUpdater implements Runnable{

	private ClockTimerTask task;
	
	public ClockUpdater(ClockTimerTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// get now date
		DateFormat df = new SimpleDateFormat("HH:mm:ss", Locale.US);
		String dateString = df.format(new Date());
		task.fragment.currentTimeText.setText(DateUtil.formatTime(dateString, task.fragment.settings.getTimeFormat()));
	}
}
