/*
 * Changes one order item's price on the server in the background and, on success, redraws the item
 * list and the summary. The shared item is edited in place: the new price is set before the
 * request and put back if the server does not answer "1".
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class OrderItemPriceUpdater implements TaskCallback {
	final OrderedFragment fragment;
	private Map<String, Object> result;
	private OrderItem item;
	private double price;

	public OrderItemPriceUpdater(OrderedFragment view, OrderItem orderItem, double itemPrice) {
		this.fragment = view;
		this.item = orderItem;
		this.price = itemPrice;
	}

	@Override
	public void doWork() {
		// The old price is kept so that a rejected update leaves the item as it was. For example,
		// a price of 10 changed to 12 with a reply of "9" is restored to 10 before any toast is
		// shown.
		double oldPrice = item.getItemPrice();
		item.setItemPrice(price);
		result = fragment.orderItemFacade.updateOrderItemPrice(item);
		if (!"1".equals(result.get("serviceStatus"))) {
			item.setItemPrice(oldPrice);
		}
	}

	@Override
	public void onWorkFinished() {
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			// The item was changed in place in doWork, so redrawing the adapter is enough to show
			// the new price.
			fragment.orderAdapter.notifyDataSetChanged();
			fragment.updateSummary();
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
