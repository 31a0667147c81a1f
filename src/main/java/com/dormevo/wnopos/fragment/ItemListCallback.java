/*
 * Loads the cash in/out records for the owner's close-out through the activity's pay-in/out helper
 * and shows them. Status 1 stores the list on the owner and displays it. Statuses 10 and 11 open
 * the login screen with a re-login toast. Status 9, any other status, and a missing status each
 * show a server error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ItemListCallback implements TaskCallback {
    final CashHistoryDetailFragment owner;
    private Map<String, Object> serviceResult;

    ItemListCallback(CashHistoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void doWork() {
        // serviceResult is read without a null check, so it must be non-null when onWorkFinished
        // runs.
        serviceResult = owner.activity.getPayInOutHelper().loadCashInOuts(owner.closeOut.getId());
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) serviceResult.get("serviceStatus");
        if ("1".equals(status)) {
            owner.cashInOuts = (List) serviceResult.get("serviceData");
            CashHistoryDetailFragment.showCashInOuts(owner, owner.cashInOuts);
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
