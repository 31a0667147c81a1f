/*
 * Sends a saved Expense to one of two tasks, each run inside a ProgressDialogTask on AsyncTask's
 * thread pool executor. An id of 0 goes to ExpenseSaveTask and any other id goes to
 * ExpenseSaveTask2.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.Expense;

final class ExpenseSaveListener implements ResultListener {
    final ExpenseActivity activity;

    ExpenseSaveListener(ExpenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object value) {
        Expense expense = (Expense) value;
        if (expense.getId() == 0) {
            // When isPayInOut() is true and selectedCashItem has id 0, the msgExpenseStartCash
            // toast is shown and no task starts; selectedCashItem must not be null here.
            if (expense.isPayInOut() && activity.selectedCashItem.getId() == 0) {
                Toast.makeText(activity, R.string.msgExpenseStartCash,
                        Toast.LENGTH_LONG).show();
            } else {
                ProgressDialogTask task = new ProgressDialogTask(new ExpenseSaveTask(activity, expense), activity, (byte) 0);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            }
        } else {
            ProgressDialogTask task = new ProgressDialogTask(new ExpenseSaveTask2(activity, expense), activity, (byte) 0);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        }
    }

}
