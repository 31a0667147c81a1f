/*
 * Fetches the full record of the fragment's selected order in the background. On success it
 * replaces the selection with that record and opens the receipt detail dialog. onWorkFinished
 * reads the map that doWork stored, so doWork must run first. Status "10" or "11" sends the user
 * to login, and "9" or any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.dialog.ReceiptDetailDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class OrderLoadCallback implements TaskCallback {
	final ReceiptListFragment fragment;
	private Map<String, Object> result;

	private OrderLoadCallback(ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	OrderLoadCallback(ReceiptListFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public void doWork() {
		result = fragment.orderFacade.fetchOrder(fragment.selectedOrder);
	}

	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			fragment.selectedOrder = (Order) result.get("serviceData");
			// open order detail dialog
			ReceiptDetailDialog dialog = new ReceiptDetailDialog(
					fragment.activity, fragment.selectedOrder,
					fragment.orderFacade, fragment.company,
					fragment.rolePermissions, fragment.dateFormat,
					fragment.timeFormat);
			// Confirming the dialog triggers OrderDialogCallback, which reruns the receipt search.
			dialog.setConfirmListener(new OrderDialogCallback(OrderLoadCallback.this));
			dialog.show();
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
