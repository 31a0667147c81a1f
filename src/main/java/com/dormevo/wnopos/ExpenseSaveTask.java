/*
 * Calls expenseDb.addExpense with the expense, the selected cash item's id, the current start and
 * end strings and the selected category name. On status "1", the returned serviceData replaces
 * activity.expenseList and showExpenseList is called. Status "10" or "11" calls openLogin with a
 * toast, and "9" or any other value shows an error toast. doWork must finish before
 * onWorkFinished, which reads result without a null check.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Expense;
import com.dormevo.wnopos.bean.ExpenseCategory;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Adds a new expense and shows the returned expense list.
 */
final class ExpenseSaveTask implements TaskCallback {
    private Map<String, Object> result;

    public ExpenseSaveTask(ExpenseActivity activity, Expense expense) {
        this.activity = activity;
        this.expense = expense;
    }

    @Override
    public void doWork() {

        String category = "";
        // Position 0 sends an empty category. Otherwise the name is taken from the category list,
        // offset by one for the leading "All".
        if (activity.spExpenseItem.getSelectedItemPosition() != 0) {
            category = ((ExpenseCategory) activity.categorylist.get(activity.spExpenseItem
                    .getSelectedItemPosition() - 1)).getName();
        }
        // Each period string joins a date and a time with one space, the same form that
        // ExpenseDateTimeSetListener stores and ExpenseListFilterTask sends.
        result = activity.expenseDb.addExpense(expense, activity.selectedCashItem
                        .getId(), activity.fromDateTime + " " + activity.defaultTimeIn, activity.toDateTime
                + " " + activity.defaultTimeOut, category
        );

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // Only the reference is replaced; ExpenseListAdapter sees the new list because it
            // reads activity.expenseList on every call.
            activity.expenseList = (List<Expense>) result
                    .get("serviceData");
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

    private Expense expense;
    final ExpenseActivity activity;
}
