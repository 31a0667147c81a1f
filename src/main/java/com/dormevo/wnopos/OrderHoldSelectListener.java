/*
 * Deletes an order hold by id through the owning task's activity, with no progress dialog and no
 * list refresh.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.dialog.OnOrderDeleteListener;

final class OrderHoldSelectListener implements OnOrderDeleteListener {

	final OrderHoldLoadTask owner;

	OrderHoldSelectListener(OrderHoldLoadTask orderHoldLoadTask) {
		this.owner = orderHoldLoadTask;
	}

	@Override
	public final void onOrderDeleted(long id) {
		// The call runs on whatever thread delivers the dialog callback, and any return value is
		// not used.
		owner.activity.orderHoldService.deleteOrderHold(id);
	}

}
