/*
 * On confirmation, starts a LoadStatusTask for the owner's current customer id on the thread pool
 * behind a progress dialog, so deletion begins only after the user agrees.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class CustomerDeleteConfirmListener implements ConfirmCallback {
	final CustomerEditFragment owner;

	CustomerDeleteConfirmListener(CustomerEditFragment customerEditFragment) {
		this.owner = customerEditFragment;
	}

	@Override
	public void onConfirm() {
		new ProgressDialogTask(new LoadStatusTask(this.owner,
				this.owner.customer.getId()), this.owner.activity)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						(Void[]) null);

	}
}
