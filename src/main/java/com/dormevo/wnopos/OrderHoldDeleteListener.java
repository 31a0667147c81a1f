/*
 * Receives an order hold id from the retrieve dialog and loads that hold's items into the takeout
 * screen.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.dialog.OnOrderSelectListener;

final class OrderHoldDeleteListener implements OnOrderSelectListener {

	final OrderHoldLoadTask owner;

	OrderHoldDeleteListener(OrderHoldLoadTask orderHoldLoadTask) {
		this.owner = orderHoldLoadTask;
	}

	@Override
	public final void onOrderSelected(long orderHoldId) {
		// The task goes to the activity of the OrderHoldLoadTask that built this listener, so the
		// items land on the same screen.
		ProgressDialogTask task = new ProgressDialogTask(
				new OrderHoldLoadByIdTask(owner.activity, orderHoldId), owner.activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

}
