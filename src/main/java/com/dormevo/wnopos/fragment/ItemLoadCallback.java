/*
 * Finishes the read-only load of an InventoryListFragment by dispatching on the serviceStatus
 * entry in the fragment's result map.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

final class ItemLoadCallback implements TaskCallback {
    final InventoryListFragment fragment;

    ItemLoadCallback(InventoryListFragment f) {
        this.fragment = f;
    }

    @Override
    public final void doWork() {
        // The work step is the subclass's onLoadFailed, which must leave fragment.result non-null
        // for onWorkFinished.
        fragment.onLoadFailed();
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) fragment.result.get("serviceStatus");
        // Status 1 calls onLoadSucceeded, and 10 or 11 send the user to login. Status 9, and every
        // other status, only show a toast, so no rows are loaded in those cases.
        if ("1".equals(status)) {
            fragment.onLoadSucceeded();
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
