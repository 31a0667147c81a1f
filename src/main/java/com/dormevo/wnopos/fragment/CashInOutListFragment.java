/*
 * Lists cash pay-in and pay-out records and opens dialogs to add, edit or delete them, with a menu
 * entry for the close-out screen. On each resume it rebinds the list view and starts a background
 * load. showCashInOuts stores a list in cashInOuts and builds a new adapter from that same list,
 * so the row positions that onItemClick receives index straight into cashInOuts. The activity
 * reference set in onAttach is used by every later step.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.CashCloseOutActivity;
import com.dormevo.wnopos.CashInOutActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.CashInOutAdapter;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.dialog.CashInOutDialog;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.List;

public final class CashInOutListFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	CashInOutActivity activity;
	AppPreferences serviceHelper;
	List<CashInOut> cashInOuts;
	CashCloseOut cashCloseOut;
	int tranxType;

	ListView listView;
	TextView summaryView;

	String title;
	View rootView;

	/**
	 * Static helper that takes the fragment explicitly, so it needs rootView and listView to be
	 * set already (onCreateView and initViews). An empty list shows emptyView and still installs
	 * an adapter with no rows.
	 */
	static void showCashInOuts(CashInOutListFragment fragment, List<CashInOut> list) {
		fragment.cashInOuts = list;
		TextView emptyView = (TextView) fragment.rootView.findViewById(R.id.emptyView);
		if (list.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		fragment.listView.setAdapter(new CashInOutAdapter(fragment.activity, list));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CashInOutActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// tranxType is taken from the activity here and is replaced by the menu's own value when a
		// pay-in or pay-out dialog is opened.
		tranxType = activity.getCurrencyPosition();
		serviceHelper = new AppPreferences(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cash_inout_list, null);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.setTitle(R.string.titlePayInOut);
		// Runs on every resume, so the views are looked up again and the records reload each time
		// the fragment comes back to the front.
		initViews();
		loadData();
	}

	void initViews() {

		summaryView = (TextView) rootView.findViewById(R.id.summary);

		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.cash_in_out, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_history) {
			activity.showCashInOutFragment();
		} else if (item.getItemId() == R.id.menu_paying) {
			// Pay-in uses transaction type 1 and pay-out uses type 2; these codes are passed to
			// CashInOutDialog unchanged.
			startPayInOut(1);
		} else if (item.getItemId() == R.id.menu_payout) {
			startPayInOut(2);
		} else if (item.getItemId() == R.id.menu_closeout) {
			Intent intent = new Intent(activity, CashCloseOutActivity.class);
			// Passes cashCloseOut to the close-out screen as the "closeOut" extra, holding
			// whatever value the field has at the time of the tap.
			intent.putExtra("closeOut", cashCloseOut);
			startActivity(intent);
		}

		// Returns true for every item, including ids not matched above, so none are passed on to
		// other handlers.
		return true;
	}

	private void startPayInOut(int tranxType) {

		// A null record opens the dialog for a new entry of the chosen type; PayEndTimeChecker
		// handles the confirm.
		CashInOutDialog d = new CashInOutDialog(activity, null, tranxType);
		d.setConfirmListener(new PayEndTimeChecker(this));
		d.show();
	}

	/**
	 * Loads the cash in/out records in the background.
	 */
	void loadData() {
		// THREAD_POOL_EXECUTOR lets this task run alongside other background tasks instead of
		// waiting on the default serial executor.
		new ProgressDialogTask(new CashCloseOutTask2(this, (byte) 0), activity, (byte) 0)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position is used as an index into cashInOuts, which holds because the adapter was
		// built from the same list in showCashInOuts.
		CashInOut cashInOut = cashInOuts.get(arg2);

		// An existing record reopens with its own transaction type and a delete button; saving
		// goes to CashInOutSaveCallback and closing the dialog goes to CashInOutDeleteListener,
		// which also gets the record.
		CashInOutDialog d = new CashInOutDialog(activity, cashInOut,
				cashInOut.getTranxType());
		d.showDeleteButton();
		d.setConfirmListener(new CashInOutSaveCallback(this));
		d.setDismissListener(new CashInOutDeleteListener(this, cashInOut));
		d.show();

	}
}
