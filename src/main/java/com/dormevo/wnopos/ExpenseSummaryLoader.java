/*
 * Fetches the expenses for the screen's date range and category through expenseDb.fetch and shows
 * them. Failure statuses open login or show an error toast, leaving expenseList as it was.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseSummaryLoader implements TaskCallback {
	private Map<String, Object> result;
	final ExpenseActivity activity;

	ExpenseSummaryLoader(ExpenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doWork() {
		String str = "";

		// Unlike the save and query tasks, this checks for a null categorylist first, so it can
		// run before the categories arrive and then fetches with an empty category name.
		if ((this.activity.categorylist != null)
				&& (this.activity.spExpenseItem.getSelectedItemPosition() != 0)) {
			str = ((ExpenseCategory) this.activity.categorylist
					.get(this.activity.spExpenseItem
					.getSelectedItemPosition() - 1))
					.getName();
		}

		// leftover debug strings, built but never used
		StringBuilder logBuilder = new StringBuilder(" ===============")
				.append(this.activity.fromDateTime).append(" ")
				.append(this.activity.defaultTimeIn);
		logBuilder = new StringBuilder(" ===============")
				.append(this.activity.toDateTime).append(" ")
				.append(this.activity.defaultTimeOut);
		// The range ends are fromDateTime and toDateTime, each followed by one space and
		// defaultTimeIn or defaultTimeOut. The category is "" for position 0, otherwise
		// categorylist entry position minus one, so position 2 gives index 1.
		this.result = this.activity.expenseDb.fetch(activity.fromDateTime
				+ " " + activity.defaultTimeIn, activity.toDateTime + " "
				+ activity.defaultTimeOut, str);
	}

	@Override
	public final void onWorkFinished() {
		String str = (String) this.result.get("serviceStatus");

		if ("1".equals(str)) {
			this.activity.expenseList = ((List) this.result.get("serviceData"));

			this.activity.showExpenseList();
		} else if (("10".equals(str)) || ("11".equals(str))) {
			IntentHelper.openLogin(this.activity);
			Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(str)) {
			Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}
}
