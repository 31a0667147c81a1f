/*
 * Handles the confirm button of the connection-success dialog by running the fragment's shared
 * test-print callback in a new ProgressDialogTask on the thread-pool executor.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.ConfirmCallback;

final class TestPrintPrompt implements ConfirmCallback {
	final ConnectTestTask connectTestTask;

	TestPrintPrompt(ConnectTestTask p) {
		connectTestTask = p;
	}

	@Override
	public void onConfirm() {
		ProgressDialogTask printDriver = new ProgressDialogTask(connectTestTask.fragment.printTestCallback,
				connectTestTask.fragment.activity);
		printDriver.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
