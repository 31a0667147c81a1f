/*
 * Deletes all items of the fragment's current category through the data provider, then acts on the
 * returned status. Status 25 shows a failure dialog, and 1 reloads the items and pops the
 * fragment's back stack. Status 10 or 11 opens login, while 9 and any other status show server
 * error toasts.
 */
package com.dormevo.retailpos.item;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.product.c.MessageDialog;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class DeleteItemCallback implements TaskCallback {
    final MgrItemFragment fragment;

    DeleteItemCallback(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Set by doWork and read by onWorkFinished, so doWork must have run first or the status lookup
     * has nothing to read.
     */
    private Map<String, Object> serviceData;

    @Override
    public void doWork() {
        // Uses the category id current when the task runs, which LoadItemsCallback or a category
        // tap last set.
        serviceData = MgrItemFragment.apiService.deleteItemsByCategory(fragment.categoryId);
    }

    @Override
    public void onWorkFinished() {
        String status = (String) serviceData.get("serviceStatus");
        // Status 25 only shows the failure dialog; the list and back stack are left as they are.
        if ("25".equals(status)) {
            MessageDialog dialog = new MessageDialog(fragment.activity);
            dialog.setTitle(R.string.dlgTitleItemDeleteFail);
            dialog.show();
        } else if ("1".equals(status)) {
            fragment.loadItems(); // reload items.
            // close fragment.
            fragment.getFragmentManager().popBackStack();
        } else if ("10".equals(status)
                || "11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }

}
