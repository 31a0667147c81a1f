/*
 * Runs a receipt search from the fragment's filter widgets in the background and, on success,
 * stores the found orders and refreshes the summary. The widgets are read inside doWork, so the
 * search uses their values at the moment the task runs.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReceiptListCallback implements TaskCallback {
	final ReceiptListFragment fragment;
	private Map<String, Object> result;

	private ReceiptListCallback(ReceiptListFragment fragment) {
		this.fragment = fragment;
	}

	ReceiptListCallback(ReceiptListFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public void doWork() {
		String staffAccount = "";
		// At spinner position 0 an empty account is sent. Any other position sends the account of
		// the fragment's selectedUser.
		if (fragment.userSpinner.getSelectedItemPosition() != 0) {
			staffAccount = fragment.selectedUser.getAccount();
		}
		result = fragment.orderFacade.searchOrders(fragment.fromDate, fragment.toDate,
				fragment.fromTime, fragment.toTime,
				fragment.orderNumberEdit.getText().toString(),
				fragment.cancelCheckBox.isChecked(),
				fragment.refundCheckBox.isChecked(), fragment.customerId,
				staffAccount);
	}

	@Override
	public void onWorkFinished() {
		// Only status "1" carries serviceData. "10" and "11" reopen login, and "9" or any other
		// value shows an error toast.
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// This is an unchecked cast. The new list replaces the previous one before
			// updateSummary reads it.
			fragment.orders = (List<Order>) result.get("serviceData");
			fragment.updateSummary();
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
