/*
 * Deletes the cash close-outs in the cash history fragment's current date and time range, in the
 * background. On success it reloads the close-outs so the list reflects the deletion. The range is
 * read from the fragment when doWork runs. Status "10" or "11" opens login with a toast, and "9"
 * or any other status shows an error toast and leaves the list as it was.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ReloadCallback implements TaskCallback {
    final CashHistoryFragment fragment;
    private Map<String, Object> response;

    ReloadCallback(CashHistoryFragment cashHistoryFragment) {
        this.fragment = cashHistoryFragment;
    }

    @Override
    public final void doWork() {
        this.response = this.fragment.activity.getCashDataHelper().deleteCashCloseOuts(this.fragment.startDate, this.fragment.endDate, this.fragment.startTime, this.fragment.endTime);
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.response.get("serviceStatus");
        if ("1".equals(status)) {
            this.fragment.loadCashCloseOuts();
            return;
        }
        if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
            return;
        }
        if ("9".equals(status)) {
            Toast.makeText(this.fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
