/*
 * Fetches the items of one order hold by id and puts them into the takeout screen's item list,
 * then refreshes its fragments. Other statuses open login or show an error message.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class OrderHoldLoadByIdTask implements TaskCallback {

	final TakeoutOrderActivity activity;
	private Map<String, Object> result;
	private long orderHoldId;

	public OrderHoldLoadByIdTask(TakeoutOrderActivity activity, long orderHoldId) {
		this.activity = activity;
		this.orderHoldId = orderHoldId;
	}

	@Override
	public final void doWork() {
		// The id is fixed at construction. The map stored here is what onWorkFinished reads, so it
		// must run after this method.
		result = activity.orderHoldService.fetchOrderHoldItems(orderHoldId);
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			// addAll throws NullPointerException if serviceData is missing. The clear on the next
			// line has already run by then, which would leave the list empty.
			List data = (List) result.get("serviceData");
			// Clears and refills in place rather than reassigning, so every holder of
			// activity.takeoutItems sees the loaded items before the view is redrawn.
			activity.takeoutItems.clear();
			activity.takeoutItems.addAll(data);
			// The fragments are refreshed only after the item list has been refilled, so they draw
			// the loaded items.
			activity.refreshFragments();
		} else if ("10".equals(s) || "11".equals(s)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(s)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

}
