/*
 * Fetches every expense item from the activity's itemDb. On status 1 it puts the list into the
 * activity's items and shows it. Session statuses send the user to login with a toast. Status 9,
 * and any other value including none, shows a server error toast. onWorkFinished reads the
 * response that doWork stored.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ExpenseItemListCallback implements TaskCallback {
    private Map<String, Object> response;
    final ExpenseItemActivity activity;

    private ExpenseItemListCallback(ExpenseItemActivity expenseItemActivity) {
        this.activity = expenseItemActivity;
    }

    ExpenseItemListCallback(ExpenseItemActivity expenseItemActivity, byte b) {
        this(expenseItemActivity);
    }

    @Override
    public final void doWork() {
        this.response = this.activity.itemDb.fetchAll();
    }

    @Override
    public final void onWorkFinished() {
        String serviceStatus = (String) this.response.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // The fetched list replaces the activity's earlier items as a whole; nothing is
            // merged, so items absent from the result disappear from the screen.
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
