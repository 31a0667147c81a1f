/*
 * Loads all tables and lets the user pick one in a TableSelectDialog. clickedId records which
 * button started the load, and TableSelectListener reads it to choose between only assigning the
 * table and assigning it then transferring. Status 10 or 11 reopens login; other statuses besides
 * 1 show an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.dialog.TableSelectDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TableLoadTask implements TaskCallback {
	final ReservationFragment fragment;
	private Map<String, Object> result;
	private List<Table> tables;
	/**
	 * Either R.id.reservationTable or R.id.transferTable, as passed from
	 * ReservationFragment.onClick.
	 */
	int clickedId;

	public TableLoadTask(ReservationFragment reservationFragment, int id) {
		fragment = reservationFragment;
		tables = new ArrayList<Table>();
		clickedId = id;
	}

	@Override
	public void doWork() {
		// Stored for onWorkFinished, which must run after this.
		result = fragment.service.loadTables();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			// Replaced by the loaded list, which is what the dialog offers.
			tables = (List<Table>) result.get("serviceData");
			TableSelectDialog dialog = new TableSelectDialog(
					fragment.activity, tables, true);
			dialog.setTitle(R.string.selectTableName);
			dialog.setListener(new TableSelectListener(this));
			dialog.show();
		} else if ("10".equals(status)
				|| "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain,
					Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();		
		}
	}
	
}
