/*
 * Loads the tables of the fragment's current table group and pushes them into the fragment and its
 * adapter. doWork fills result and onWorkFinished reads it, so they run in that order. Status "1"
 * updates the data; other statuses go to login or error toasts.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class TableLoadTask3 implements TaskCallback {

	private Map<String, Object> result;
	final TableListFragment fragment;

	TableLoadTask3(TableListFragment tableListFragment) {
	    fragment=tableListFragment;
	}

	@Override
	public final void doWork() {
		result = fragment.tableService.loadTablesByGroup(fragment.tableGroup.getTableGroupId());
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			fragment.tables = (List<Table>) result.get("serviceData");

			// Both the fragment's list and the adapter get the new list, so taps index the same
			// data the grid shows.
			fragment.tableAdapter.setTables(fragment.tables);
			fragment.tableAdapter.notifyDataSetChanged();
            
		    long endTime= System.currentTimeMillis();
		    // This is milliseconds since the fragment's onCreate. The integer division prints
		    // whole seconds, e.g. 2500 ms prints 2.
		    long time=endTime-fragment.startTime;

            System.out.println("=calculation time=="+time/1000);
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
