/*
 * Deletes all receipts in the from/to date and time range set in the receipt list fragment once
 * the user confirms, and on success resets the fragment's orders. onConfirm passes this object to
 * a ProgressDialogTask. doWork stores the service response and onWorkFinished reads it, so they
 * must run in that order.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.dialog.ConfirmCallback;
import com.dormevo.wnopos.fragment.ReceiptListFragment;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Deletes every receipt of the date-time range shown in the receipt list once the user confirms.
 */
final class ReceiptDeleteAllConfirmListener implements ConfirmCallback, TaskCallback {
	final ReceiptListActivity activity;
	private Map<String, Object> response;

	ReceiptDeleteAllConfirmListener(ReceiptListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		new ProgressDialogTask(this, activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public final void doWork() {
		// The range is read from the fragment when the work runs, not when the user confirmed, so
		// the four getters return whatever the fragment holds at that moment.
		ReceiptListFragment fragment = activity.receiptFragment;
		response = activity.receiptService.deleteOrders(fragment.getFromDate(), fragment.getToDate(),
				fragment.getFromTime(), fragment.getToTime());
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.receiptFragment.resetOrders();
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
