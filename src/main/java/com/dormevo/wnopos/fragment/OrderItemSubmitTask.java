/*
 * Voids an order item through the facade in the background, prints the voided item if the
 * preference asks for it, and on a "1" reply starts a fresh load of the order's items and marks
 * the application as needing a refresh. status and errorCode pass the result from doWork to
 * onWorkFinished. A printing failure does not undo the void; it only adds a toast before the
 * reload.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.SimpleTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Async task that voids an order item and then reloads the order's items.
 */
final class OrderItemSubmitTask implements TaskCallback {
	final OrderedFragment fragment;

	private int errorCode;
	private String status;
	private OrderItem item;

	public OrderItemSubmitTask(OrderedFragment view, OrderItem orderItem) {
		this.fragment = view;
		this.item = orderItem;
	}

	@Override
	public void doWork() {
		Map<String, Object> result = fragment.orderItemFacade.voidOrderItem(item);
		status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			try {
				// When the preference is off nothing is printed and errorCode still ends at 0, so
				// no toast appears.
				if (fragment.preferences.isPrintVoidOrderItem()) {
					List<OrderItem> list = new ArrayList<OrderItem>();
					list.add(item);
					IntentHelper.startPrinterService(fragment.activity, fragment.order, list, 2);
				}
				errorCode = 0;
			} catch (Exception e) {
				// The exception is mapped to a string resource id for the toast, then reported and
				// logged.
				errorCode = ErrorMapper.getErrorMessageId(e);
				ACRA.getErrorReporter().handleException(e);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onWorkFinished() {
		if ("1".equals(status)) {
			// show message if printing failed
			if (errorCode != 0) {
				// The reload below still runs after this toast, because the void itself succeeded.
				Toast.makeText(fragment.activity, errorCode, Toast.LENGTH_LONG).show();
			}

			// reload the order items
			new SimpleTask(new OrderItemListLoader(fragment, (byte) 0))
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

			((POSApp) fragment.activity.getApplicationContext()).setRefreshNeeded(true);
		} else if ("10".equals(status)
				|| "11".equals(status)) {
			// restart
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
