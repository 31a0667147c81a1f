/*
 * Task callback that deletes the cash close-out held by CashHistoryDetailFragment and then reacts
 * to the service status.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class InventoryItemTaskCallback implements TaskCallback {

    final CashHistoryDetailFragment owner;

    private Map<String, Object> result;

    InventoryItemTaskCallback(CashHistoryDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void doWork() {
        // Uses the close-out's id as it is when doWork runs, and keeps the returned map for
        // onWorkFinished.
        result = owner.activity.getCashDataHelper()
                .deleteCashCloseOut(owner.closeOut.getId());
    }

    @Override
    public void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        // On "1" it leaves the screen through onBackPressed. "10" or "11" opens login with a
        // message. "9" and any other value show server error messages.
        if ("1".equals(status)) {
            owner.activity.onBackPressed();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(owner.activity);
            Toast.makeText(owner.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(owner.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(owner.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
