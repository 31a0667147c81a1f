/*
 * Saves one cash-in/out record through the activity's pay-in/out helper and reacts to the reply
 * map. doWork stores the reply in result and onWorkFinished reads it, so doWork must run first. A
 * "serviceStatus" of "1" hands the returned "serviceData" list to the fragment for display. "10"
 * or "11" sends the user back to login, while "9" and any other value, null included, show
 * different error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CashInOutTask implements TaskCallback {

	private Map<String, Object> result;
	private CashInOut cashInOut;
	final CashInOutListFragment fragment;

	public CashInOutTask(CashInOutListFragment cashInOutListFragment, CashInOut ci) {
	    fragment = cashInOutListFragment;
		cashInOut = ci;
	}

	@Override
	public final void doWork() {
		result = fragment.activity.getPayInOutHelper().saveCashInOut(cashInOut);
	}
	@Override
	@SuppressWarnings("unchecked")
	public final void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
		    List<CashInOut> cashInOutList=(List<CashInOut>) result.get("serviceData");
			CashInOutListFragment.showCashInOuts(fragment, cashInOutList);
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
