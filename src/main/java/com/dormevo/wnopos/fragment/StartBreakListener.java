/*
 * Handles the punch dialog's second action by running a PunchTask with ACTION_BREAK_START for the
 * held WorkTime in a ProgressDialogTask on the thread-pool executor; PunchTask then records a new
 * break and sets status 2.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.SecondActionListener;

/**
 * A {@link SecondActionListener} listener to handle the
 * 'startBreak'.
 */
final class StartBreakListener implements SecondActionListener{
	private WorkTime workTime;
	private LoginFragment fragment;

	public StartBreakListener(LoginFragment fragment,	WorkTime workTime) {
		this.fragment = fragment;
		this.workTime = workTime;
	}

	@Override
	public void onSecondAction() {
		new ProgressDialogTask(new PunchTask(fragment, workTime, PunchTask.ACTION_BREAK_START), fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

}
