/*
 * Handles the punch dialog's first action by running a PunchTask with ACTION_PUNCH_IN for the held
 * WorkTime in a ProgressDialogTask on the thread-pool executor; PunchTask stamps the punch-in time
 * and sets status 1.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.FirstActionListener;

/**
 * A {@link FirstActionListener} listener to handle the
 * 'punchIn'.
 */
final class PunchInListener implements FirstActionListener{
	private WorkTime workTime;
	private LoginFragment fragment;

	public PunchInListener(LoginFragment fragment,WorkTime workTime) {
		this.fragment = fragment;
		this.workTime = workTime;
	}

	@Override
	public void onFirstAction() {
		new ProgressDialogTask(new PunchTask(fragment, workTime,PunchTask.ACTION_PUNCH_IN), fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
