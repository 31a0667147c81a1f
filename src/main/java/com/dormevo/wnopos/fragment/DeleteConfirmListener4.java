/*
 * Starts the delete once the user confirms: ReservationDeleteTask removes the fragment's current
 * reservation by id, behind a progress dialog on AsyncTask's thread pool.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class DeleteConfirmListener4 implements ConfirmCallback {
	final ReservationFragment fragment;
	
	DeleteConfirmListener4(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void onConfirm() {
		ProgressDialogTask progressTask = new ProgressDialogTask(
				new ReservationDeleteTask(fragment), fragment.activity);
		progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

}
