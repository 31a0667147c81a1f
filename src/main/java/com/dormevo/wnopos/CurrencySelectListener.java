/*
 * Turns a picked currency into a CurrencySaveTask run inside a progress dialog task.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.dialog.OnCurrencySelectListener;

final class CurrencySelectListener implements OnCurrencySelectListener {

	final CurrencyActivity activity;

	CurrencySelectListener(CurrencyActivity currencyActivity) {
		this.activity = currencyActivity;
	}

	@Override
	public final void onSelect(Currency currency) {
		// A new task object is built for each selection, so each save keeps its own currency and
		// result map.
		ProgressDialogTask task = new ProgressDialogTask(new CurrencySaveTask(activity, currency),
				activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

}
