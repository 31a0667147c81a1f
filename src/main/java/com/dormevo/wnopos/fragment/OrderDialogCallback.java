/*
 * Runs when the receipt detail dialog is confirmed, and starts a new receipt search on the thread
 * pool under a progress dialog, ignoring the result object. The search uses the fragment's current
 * filters.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;

final class OrderDialogCallback implements ResultListener {
	final OrderLoadCallback parentCallback;

	OrderDialogCallback(OrderLoadCallback callback) {
		this.parentCallback = callback;
	}

	@Override
	public void onResult(Object obj) {
		new ProgressDialogTask(new ReceiptListCallback(
				parentCallback.fragment, (byte) 0),
				parentCallback.fragment.activity, (byte) 0).
				executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
	}
}
