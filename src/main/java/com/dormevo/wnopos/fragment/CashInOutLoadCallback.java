/*
 * Background callback for a report screen: doWork loads the cashier's cash records by cashier id,
 * and onWorkFinished hands them to the activity or shows an error. The service status decides the
 * branch: "1" is success, "10" and "11" reopen login, "9" is a server exception, and anything
 * else, including a missing status, gets the generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CashInOutLoadCallback implements TaskCallback {
	private Map<String, Object> map;
	private ReportFragment owner;
	
	CashInOutLoadCallback(ReportFragment f) {
		owner = f;
	}
	
	@Override
	public void doWork() {
		// Stores the whole result map so that onWorkFinished can read the status and data later,
		// after the work step has finished.
		map = owner.serviceHelper.loadCashInOuts(owner.cashier
				.getId());
	}

	@Override
	public void onWorkFinished() {
		String status = (String) map.get("serviceStatus");

		if ("1".equals(status)) {
			// set the data
			List list = (List) map.get("serviceData");
			// Report data goes to the activity first so that refreshView can read it when it
			// redraws.
			owner.activity.setReportData(list);
			owner.refreshView();
		} else if ("10".equals(status) || "11".equals(status)) {
			// if session id is expired, log in again;
			IntentHelper.openLogin(owner.activity);
			Toast.makeText(owner.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(owner.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(owner.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}

	}
}
