/*
 * Saves one expense through expenseDb together with the current date range and category filter,
 * then shows the expense list returned with the result.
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

final class ExpenseSaveTask2 implements TaskCallback {
  private Map<String, Object> result;
  final ExpenseActivity activity;
  private Expense expense;

  public ExpenseSaveTask2(ExpenseActivity activity, Expense expense) {
    this.activity = activity;
    this.expense = expense;
  }

  @Override
  public final void doWork() {
    String str="";
    // As in ExpenseQueryLoader, position 0 means an empty category name and position n reads
    // categorylist at n-1, so position 1 gives index 0. A non-zero position needs categorylist
    // loaded.
    if (this.activity.spExpenseItem.getSelectedItemPosition() != 0) {
      str = ((ExpenseCategory)this.activity.categorylist.get(this.activity.spExpenseItem
          .getSelectedItemPosition() - 1)).getName();
    }
    // The range passed on is fromDateTime plus defaultTimeIn and toDateTime plus defaultTimeOut,
    // each joined by one space. This is the same range and category that ExpenseSummaryLoader
    // fetches with.
    this.result = this.activity.expenseDb.save(this.expense, activity.fromDateTime + " "
        + activity.defaultTimeIn, activity.toDateTime + " " + activity.defaultTimeOut, str);
  }

  @Override
  public final void onWorkFinished() {
    String str = (String)this.result.get("serviceStatus");

    if ("1".equals(str)) {
      activity.expenseList = ((List)this.result.get("serviceData"));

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
