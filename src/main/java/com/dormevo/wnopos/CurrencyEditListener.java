/*
 * Turns a confirmed currency edit into a CurrencyEditTask run inside a ProgressDialogTask.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.dialog.OnCurrencyEditListener;

final class CurrencyEditListener implements OnCurrencyEditListener {

	final CurrencyActivity activity;
	final String editName;

	CurrencyEditListener(CurrencyActivity currencyActivity, String name) {
		this.activity = currencyActivity;
		this.editName = name;
	}

	@Override
	public final void onEdit(Currency currency) {
		// The name given at construction is passed on unchanged with the edited currency. Running
		// on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
		// in the serial queue.
		ProgressDialogTask task = new ProgressDialogTask(
				new CurrencyEditTask(activity, currency, editName), activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

}
