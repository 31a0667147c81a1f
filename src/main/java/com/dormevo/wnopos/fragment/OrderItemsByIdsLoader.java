/*
 * Asks the facade to transfer an order item and shows the item list that comes back, replacing the
 * fragment's items and refreshing the view, the order info and the summary. It also marks the
 * application as needing a refresh. Non-"1" replies use the shared login or error handling.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class OrderItemsByIdsLoader implements TaskCallback {
	private long orderId;
	private long groupId;
	private long itemId;
	private Map<String, Object> result;
	final OrderedFragment fragment;

	/**
	 * As called from TransferOrderSelectedCallback, ordId is the chosen target order's id, groupId
	 * is the item's id and itemId is the source order's id. These values are passed on in that
	 * same order.
	 */
	public OrderItemsByIdsLoader(OrderedFragment view, long ordId, long groupId, long itemId) {
		this.fragment = view;
		this.orderId = ordId;
		this.groupId = groupId;
		this.itemId = itemId;
	}

	@Override
	public void doWork() {
		// The reply's serviceData is the item list to show after the transfer.
		result = fragment.orderItemFacade.transferOrderItem(orderId, groupId, itemId);
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			@SuppressWarnings("unchecked")
			List<OrderItem> orderItems = (List<OrderItem>) result.get("serviceData");
			// Clear and addAll keep the same list instance while replacing every entry with the
			// server's list.
			fragment.orderItems.clear();
			fragment.orderItems.addAll(orderItems);
			fragment.showOrderItems();
			fragment.updateHideOrderInfo();
			fragment.updateSummary();
			((POSApp) fragment.activity.getApplicationContext()).setRefreshNeeded(true);
		} else if ("10".equals(serviceStatus)
				|| "11".equals(serviceStatus)) {
			// restart
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(serviceStatus)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
