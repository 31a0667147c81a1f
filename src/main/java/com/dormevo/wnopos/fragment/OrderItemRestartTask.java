/*
 * Puts an order item back to status 0 with a new start time, saves it through the facade and, on a
 * "1" status, sends that single item to the printer service. Printing errors are turned into a
 * message id in doWork and shown as a toast in onWorkFinished. The serve button and the list are
 * then updated. status and errorCode carry the outcome from the background step to the UI step.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.receipt.ErrorMapper;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

final class OrderItemRestartTask implements TaskCallback {
	final OrderedFragment fragment;
	private int errorCode;
	private String status;
	private OrderItem item;

	public OrderItemRestartTask(OrderedFragment view, OrderItem orderItem) {
		this.fragment = view;
		this.item = orderItem;
	}

	@Override
	public void doWork() {
		// The caller's own item is changed, so these fields stay changed whatever the server
		// replies.
		item.setStatus(0);
		item.setStartTime(DateUtil.getCurrentDateTime());
		Map<String, Object> result = fragment.orderItemFacade.updateOrderItemStatus(item);
		status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// Printing is tried only after a successful save. Any exception is mapped to a string
			// resource id and reported, so doWork itself does not throw.
			try {
				List<OrderItem> list = new ArrayList<OrderItem>();
				list.add(item);
				IntentHelper.startPrinterService(fragment.activity, fragment.order, list, 2);
				errorCode = 0;
			} catch (Exception e) {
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
				// errorCode is a string resource id from ErrorMapper, which is why it can be
				// passed straight to makeText.
				Toast.makeText(fragment.activity, errorCode, Toast.LENGTH_LONG).show();
			}

			// The button is shown only if the item's status is 2 at this point. With the 0 set in
			// doWork and no other change, it is hidden.
			if (item.getStatus() == 2) {
				fragment.serveItemButton.setVisibility(View.VISIBLE);
			} else {
				fragment.serveItemButton.setVisibility(View.GONE);
			}
			fragment.orderAdapter.notifyDataSetChanged();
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
