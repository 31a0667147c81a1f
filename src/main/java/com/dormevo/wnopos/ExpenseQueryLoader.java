/*
 * Deletes activity.selectedExpense through expenseDb for the chosen date range and category, then
 * shows the expense list returned with the result. Other statuses open login or show an error
 * toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseQueryLoader implements TaskCallback {
	private Map<String, Object> result;
	final ExpenseActivity activity;

	ExpenseQueryLoader(ExpenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doWork() {
		String str = "";

		// Spinner position 0 leaves the category name as "", and position n uses categorylist
		// entry n-1, so position 3 reads index 2. categorylist must be loaded whenever the
		// position is non-zero.
		if (this.activity.spExpenseItem.getSelectedItemPosition() != 0) {
			str = ((ExpenseCategory) this.activity.categorylist
					.get(this.activity.spExpenseItem
					.getSelectedItemPosition() - 1)).getName();
		}

		// Each range end is the date text and a default time joined by one space, so "D" and "T"
		// give "D T".
		this.result = this.activity.expenseDb.delete(activity.selectedExpense
				.getId(), activity.fromDateTime + " " + activity.defaultTimeIn, activity.toDateTime + " "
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
