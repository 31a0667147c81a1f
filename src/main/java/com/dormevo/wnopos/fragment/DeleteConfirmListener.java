/*
 * Starts deleting the gift the edit fragment shows once the user confirms, wrapping a
 * DeleteGiftCallback in a ProgressDialogTask on the thread-pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * A {@link ConfirmCallback} to handle listener for delete confirmation.
 */
final class DeleteConfirmListener implements ConfirmCallback {
	private MemberGiftEditFragment fragment;

	public DeleteConfirmListener(MemberGiftEditFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onConfirm() {
		// The gift id is read at confirm time, not when the listener was made.
		new ProgressDialogTask(new DeleteGiftCallback(fragment,
				fragment.gift.getId()), fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
