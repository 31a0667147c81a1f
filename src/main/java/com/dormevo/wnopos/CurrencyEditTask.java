/*
 * Sends an edited currency to currencyService.updateCurrency and, on success, puts the returned
 * list into activity.currencyList and redraws it.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class CurrencyEditTask implements TaskCallback {

	final CurrencyActivity activity;
	private Map<String, Object> result;
	private Currency currency;
	private String name;

	public CurrencyEditTask(CurrencyActivity currencyActivity, Currency c, String name) {
		this.activity = currencyActivity;
		this.currency = c;
		this.name = name;
	}

	@Override
	public final void doWork() {
		// The service returns a status map. onWorkFinished reads that map, so it must run after
		// this method.
		result = activity.currencyService.updateCurrency(currency);
	}

	@Override
	public final void onWorkFinished() {
		// Only "1", "9" and "11" are handled. Any other status leaves the list as it is and shows
		// no message.
		String s = (String) result.get("serviceStatus");
		if ("1".equals(s)) {
			// The list is replaced by the one from the service, not merged, so showCurrencies
			// draws exactly what the service returned.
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
