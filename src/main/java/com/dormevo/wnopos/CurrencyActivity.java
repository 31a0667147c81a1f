/*
 * Lets the user pick, add, edit or delete a currency from a list, and returns the picked one to
 * the calling screen. Each onResume starts CurrencyLoadTask inside a ProgressDialogTask on the
 * thread pool, and showCurrencies binds currencyList to a new CurrencyAdapter. A tap sends the
 * row's Currency back and closes; a long press opens CurrencyDialog for update.
 */
package com.dormevo.wnopos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.adapter.CurrencyAdapter;
import com.dormevo.wnopos.bean.Currency;
import com.dormevo.wnopos.dialog.CurrencyDialog;
import com.dormevo.wnopos.facade.DataService;

import java.util.List;

public class CurrencyActivity extends POSActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {


	/**
	 * Shared with the static helpers; both click handlers index it by row position, so its order
	 * must match the adapter set in showCurrencies.
	 */
	List<Currency> currencyList;
	DataService currencyService;
	ListView listView;

	//Deletes the currency in the background
	static void deleteCurrency(CurrencyActivity activity, Currency currency) {
		// Only the id is handed to the task, not the Currency object itself.
		ProgressDialogTask task = new ProgressDialogTask(new CurrencyLoadByIdTask(activity, currency.getId()), activity, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	//Shows the loaded currencies, or the empty view if there are none
	static void showCurrencies(CurrencyActivity activity) {
		TextView emptyView = (TextView) activity.findViewById(R.id.emptyView);
		// The adapter is set on every load, so no row of an earlier list stays after the last one
		// is deleted. When the list is empty, the empty view is switched on as well.
		activity.listView.setAdapter(new CurrencyAdapter(activity, activity.currencyList));
		if (activity.currencyList.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.titleCurrency);
		setContentView(R.layout.list);

		currencyService = new DataService(this);

		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflator = getMenuInflater();
		inflator.inflate(R.menu.add, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean b = true;
		if (R.id.menu_add == item.getItemId()) {

			// A null currency with mode 1 opens the dialog for a new entry; the long-press path
			// passes the row's currency with mode 2.
			CurrencyDialog dialog = new CurrencyDialog(this, null, 1);
            dialog.setTitle(R.string.titleCurrencyAdd);
            dialog.setConfirmListener(new CurrencySelectListener(this));

            dialog.show();
		} else {
			b = super.onOptionsItemSelected(item);
		}
		return b;
 
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after the user returns from another screen;
		// the thread pool executor lets this task run alongside other AsyncTasks instead of
		// queuing behind them.
		ProgressDialogTask task = new ProgressDialogTask(new CurrencyLoadTask(this), this, (byte) 0);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Currency currency = currencyList.get(position);
		// Kept before the dialog opens, so the edit listener still has the code as it was, even if
		// the dialog changes this same object.
		String oldCode = currency.getCode();
        CurrencyDialog dialog = new CurrencyDialog(this, currency, 2);
        dialog.setTitle(R.string.titleCurrencyUpdate);
        dialog.setConfirmListener(new CurrencyEditListener(this,oldCode));
        // Here the dialog's cancel action leads to the delete confirmation for this currency.
        dialog.setCancelListener(new CurrencyDeleteConfirm(this,currency));
        dialog.show();
        return true;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			  int position, long id) {
		Currency currency ;
		currency = currencyList.get(position);
		Intent myIntent = new Intent();
		// The caller reads this under the key currency once the activity finishes with RESULT_OK.
		myIntent.putExtra("currency", currency);
		setResult(RESULT_OK, myIntent);
		finish();
	}

}
