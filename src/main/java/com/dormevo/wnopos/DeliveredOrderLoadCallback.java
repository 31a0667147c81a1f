/*
 * Loads orders with activity.helper.loadOrders(2) in doWork. On status 1, onWorkFinished stores
 * them in activity.orders, sorts them with DeliveredTimeComparator and shows them in a new
 * DeliveredOrderAdapter on gridView. Status 10 or 11 opens the login screen, and any other status
 * shows a server error toast.
 */
package com.dormevo.wnopos;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.DeliveredOrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class DeliveredOrderLoadCallback implements TaskCallback {

	final DeliveredOrderActivity activity;
	
	private Map<String, Object> response;

	private DeliveredOrderLoadCallback(DeliveredOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; it only selects this overload, which calls the private
	 * constructor.
	 */
	DeliveredOrderLoadCallback(DeliveredOrderActivity activity, byte marker) {
		this(activity);
	}


	@Override
	public final void doWork() {
		response = activity.helper.loadOrders(2);
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			// The list is sorted before the adapter is built, so the rows appear in delivered-time
			// order.
			activity.orders = (List<Order>) response.get("serviceData");
			// The sort is in place, so activity.orders itself is reordered before the adapter
			// receives it.
			Collections.sort(activity.orders, new DeliveredTimeComparator(activity, (byte) 0));
			activity.adapter = new DeliveredOrderAdapter(activity, activity.orders);
			activity.gridView.setAdapter(activity.adapter);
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
