/*
 * Fetches all order holds and, if there are any, shows them in a RetrieveOrderDialog. Listeners
 * wired to the dialog either delete a hold by id or load its items into the takeout screen. If the
 * list is empty, a short message is shown instead. Login and server errors are handled as in the
 * other tasks.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.dialog.RetrieveOrderDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Task to get order information.
 *
 */
final class OrderHoldLoadTask implements TaskCallback {

	final TakeoutOrderActivity activity;
	private Map<String, Object> result;
	/**
	 * Starts as an empty list and is replaced with the fetched list on success. The listeners
	 * reach the activity through this task.
	 */
	List<OrderHold> orderHolds;

	OrderHoldLoadTask(TakeoutOrderActivity activity) {
		this.activity = activity;
		this.orderHolds = new ArrayList<OrderHold>();
	}

	@Override
	public final void doWork() {
		result = activity.orderHoldService.fetchOrderHolds();
	}

	@Override
	public final void onWorkFinished() {
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			orderHolds = (List<OrderHold>) result.get("serviceData");
			// size() throws NullPointerException if serviceData is missing. An empty list shows
			// the "empty" message instead of a dialog.
			if (orderHolds.size() > 0) {
				RetrieveOrderDialog dialog = new RetrieveOrderDialog(activity, orderHolds);
				// The delete callback goes to OrderHoldSelectListener, which deletes the hold by
				// id. The select callback goes to OrderHoldDeleteListener, which loads the hold's
				// items.
				dialog.setDeleteListener(new OrderHoldSelectListener(this));
				dialog.setSelectListener(new OrderHoldDeleteListener(this));
				dialog.show();
			} else {
				Toast.makeText(activity, R.string.empty, Toast.LENGTH_SHORT).show();
			}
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
