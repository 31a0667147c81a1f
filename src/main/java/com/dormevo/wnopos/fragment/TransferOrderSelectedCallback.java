/*
 * After the user picks a target order in the transfer dialog, starts OrderItemsByIdsLoader behind
 * a progress dialog. The loader gets the chosen order's id, the selected item's id and the source
 * order's id, which the callback reads from the OrderTransferLoader that created it.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;

/**
 * When select order for transfer.
 */
final class TransferOrderSelectedCallback implements ResultListener {
	final OrderTransferLoader parent;


	TransferOrderSelectedCallback(OrderTransferLoader p) {
		parent=p;
	}

	@Override
	public void onResult(Object result) {
		Order selectedOrder = (Order) result;
		// The arguments are, in order, the chosen order's id, the item's id and the source order's
		// id, matching the loader's constructor order.
		new ProgressDialogTask(
				new OrderItemsByIdsLoader(parent.fragment, selectedOrder.getId(),
						parent.item.getId(), parent.order.getId()), parent.fragment.activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}
}
