/*
 * Sends the activity's cashCloseOut record through cashDataHelper.closeOut in doWork. In
 * onWorkFinished it closes the activity on status "1", and otherwise opens the login screen or
 * shows an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 *Submit task.
 */
final class CashCloseOutTask implements TaskCallback {
	final CashCloseOutActivity cc;
	private Map<String, Object> result;

	CashCloseOutTask(CashCloseOutActivity cc) {
		this.cc = cc;
	}

	@Override
	public void doWork() {
		result = cc.cashDataHelper.closeOut(cc.cashCloseOut);

	}

	@Override
	public void onWorkFinished() {
		// onWorkFinished needs result to be set by doWork first. A missing status matches none of
		// the strings and falls through to the errorServer toast.
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			cc.finish();
		} else if ("10".equals(serviceStatus)
				|| "11".equals(serviceStatus)) {
			IntentHelper.openLogin(cc);
			Toast.makeText(cc, R.string.msgLoginAgain, Toast.LENGTH_LONG)
					.show();
		} else if ("9".equals(serviceStatus)) {
			Toast.makeText(cc, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(cc, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

}
