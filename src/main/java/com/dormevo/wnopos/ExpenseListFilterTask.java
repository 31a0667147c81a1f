/*
 * In doWork, passes the activity's selected period and category to expenseDb.deleteExpenses. In
 * onWorkFinished, status "1" empties expenseList and calls showExpenseList. Status "10" or "11"
 * calls openLogin with a toast, and other statuses show an error toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Sends the selected period and category; the list is cleared on success.
 */
final class ExpenseListFilterTask implements TaskCallback {
    private Map<String, Object> result;

    @Override
    public void doWork() {
        String category = "";
        // position 0 is not a category, so the category list is offset by one
        if (activity.spExpenseItem.getSelectedItemPosition() != 0) {
            // For example, spinner position 3 reads categorylist index 2; categorylist needs at
            // least as many entries as the selected position, or get throws.
            category = ((ExpenseCategory) activity.categorylist
                    .get(activity.spExpenseItem.getSelectedItemPosition() - 1)).getName();
        }
        // Start and end are each a date and a time joined by one space, taken from the fields that
        // ExpenseDateTimeSetListener stores.
        result = activity.expenseDb.deleteExpenses(activity.fromDateTime + " "
                        + activity.defaultTimeIn, activity.toDateTime
                        + " " + activity.defaultTimeOut, category
        );
    }

    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // The list is emptied in place rather than refilled from the result, so the view shows
            // no rows after this.
            activity.expenseList.clear();
            activity.showExpenseList();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

    final ExpenseActivity activity;

    ExpenseListFilterTask(ExpenseActivity activity) {
        this.activity = activity;
    }

}
