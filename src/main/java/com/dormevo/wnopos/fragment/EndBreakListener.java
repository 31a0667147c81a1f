/*
 * Closes the current break when the punch dialog's third action fires, by running a PunchTask with
 * ACTION_BREAK_END for the held WorkTime in a ProgressDialogTask on the thread-pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.ThirdActionListener;

/**
 * A {@link ThirdActionListener} listener to handle the
 * 'endBreak'.
 */
final class EndBreakListener implements ThirdActionListener {
	private WorkTime workTime;
	private LoginFragment fragment;

	public EndBreakListener(LoginFragment fragment, WorkTime workTime) {
		this.fragment = fragment;
		this.workTime = workTime;
	}

	@Override
	public void onThirdAction() {
		// PunchTask changes this same WorkTime object, setting its punch status back to 1.
		new ProgressDialogTask(new PunchTask(fragment, workTime, PunchTask.ACTION_BREAK_END),fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

}
