/*
 * Writes one expense item through the activity's itemDb.update and handles the result like a list
 * load. On status 1 the serviceData list replaces the activity's items and the list is redrawn, so
 * the save result also serves as a fresh item list. Statuses 10 and 11 open login; 9 and anything
 * else show error toasts.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.ExpenseItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseItemSaveCallback implements TaskCallback {
    private Map<String, Object> response;
    final ExpenseItemActivity activity;
    private ExpenseItem item;

    public ExpenseItemSaveCallback(ExpenseItemActivity expenseItemActivity, ExpenseItem expenseItem) {
        this.activity = expenseItemActivity;
        this.item = expenseItem;
    }

    @Override
    public final void doWork() {
        // The item given at construction is written as is. response stays null until this line
        // runs.
        this.response = this.activity.itemDb.update(this.item);
    }

    @Override
    public final void onWorkFinished() {
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            this.activity.items = (List) this.response.get("serviceData");
            this.activity.showItemList();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // session no longer valid
            IntentHelper.openLogin(this.activity);
            Toast.makeText(this.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
