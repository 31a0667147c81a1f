/*
 * Loads orders with activity.orderHelper.loadOrders(0). On status 1 it stores them, shows them in
 * a new DeliveryOrderAdapter on orderGrid and points activity.selected at that adapter's checked
 * field. Unlike the delivered-order load, this list is not sorted. Status 10 or 11 opens login,
 * and other statuses show a server error toast.
 */
package com.dormevo.wnopos;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.adapter.DeliveryOrderAdapter;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class DeliveryOrderLoadCallback implements TaskCallback {

	private Map<String, Object> response;

	final DeliveryOrderActivity activity;

	private DeliveryOrderLoadCallback(DeliveryOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; it only selects this overload, which calls the private
	 * constructor.
	 */
	DeliveryOrderLoadCallback(DeliveryOrderActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final void doWork() {
		response = activity.orderHelper.loadOrders(0);
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) response.get("serviceStatus");
		if ("1".equals(status)) {
			activity.orders = (List<Order>) response.get("serviceData");
			activity.orderAdapter = new DeliveryOrderAdapter(activity, activity.orders);
			activity.orderGrid.setAdapter(activity.orderAdapter);
			// selected has to be taken from the new adapter. Otherwise it would keep pointing at
			// the previous adapter's checked state.
			activity.selected = activity.orderAdapter.checked;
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
