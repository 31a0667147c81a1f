/*
 * Sends the chosen order items and their total to the order service to split the fragment's order.
 * doWork must run before onWorkFinished, which reads the reply. On status "1" the order's split
 * type is set to 2 locally, the split views are refreshed and the activity is told the split
 * succeeded. Other statuses go to login or error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class SplitPaymentTask implements TaskCallback {

	private java.util.List<OrderItem> items;
	private double total;
	private Map<String, Object> result;
	final SplitFragment fragment;

	public SplitPaymentTask(SplitFragment splitFragment, List items, double total) {
		fragment = splitFragment;
		this.items = items;
		this.total = total;
	}

	@Override
	public final void doWork() {
		result = fragment.orderService.splitOrder(fragment.order.getId(), fragment.terminalId, this.items, this.total);
	}

	@Override
	public final void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			fragment.order.setSplitType((short) 2);
            fragment.refreshSplitViews(fragment);
            fragment.activity.onSplitSuccess();
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
