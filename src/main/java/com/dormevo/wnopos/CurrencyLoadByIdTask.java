/*
 * Calls currencyService.deleteCurrency with the stored currencyId. On status "1" it puts the
 * returned list into activity.currencyList and redraws it.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CurrencyLoadByIdTask implements TaskCallback {

	final CurrencyActivity activity;

	private Map<String, Object> result;
	private int currencyId;

	public CurrencyLoadByIdTask(CurrencyActivity currencyActivity, int currencyId) {
		this.activity = currencyActivity;
		this.currencyId = currencyId;
	}

	@Override
	public final void doWork() {
		// The id is passed as given. onWorkFinished depends on the map stored here, so the two
		// calls must run in this order.
		result = activity.currencyService.deleteCurrency(currencyId);
	}

	@Override
	public final void onWorkFinished() {
		// "9" shows an error message and "11" opens login. Any other status that is not "1" has no
		// branch and changes nothing.
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			activity.currencyList = (List<Currency>) result.get("serviceData");
			CurrencyActivity.showCurrencies(activity);
		} else if ("9".equals(s)) {
			Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else if ("11".equals(s)) {
			IntentHelper.openLogin(activity);
			Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		}
	}

}
