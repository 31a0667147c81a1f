/*
 * Once the user confirms, starts an ItemDeleteTask for the fragment, wrapped in a progress dialog
 * task that runs on the thread pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class ItemDeleteAction implements ConfirmCallback {
	final ItemMgrFragment fragment;

	ItemDeleteAction(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onConfirm() {
		(new ProgressDialogTask(new ItemDeleteTask(fragment,
				(byte) 0), fragment.activity, (byte) 0))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
