/*
 * Handles the punch dialog's fourth action by running a PunchTask with ACTION_PUNCH_OUT for the
 * held WorkTime in a ProgressDialogTask on the thread-pool executor; PunchTask stamps the
 * punch-out time and sets status 3.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.FourthActionListener;

/**
 * A {@link FourthActionListener} listener to handle the
 * 'punchOut'.
 */
final class PunchOutListener implements FourthActionListener{

	private WorkTime workTime;
	private LoginFragment fragment;
	
	public PunchOutListener(LoginFragment fragment, WorkTime workTime) {
		this.fragment = fragment;
		this.workTime = workTime;
	}
	
	@Override
	public void onFourthAction() {
		new ProgressDialogTask(new PunchTask(fragment, workTime, PunchTask.ACTION_PUNCH_OUT),fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
