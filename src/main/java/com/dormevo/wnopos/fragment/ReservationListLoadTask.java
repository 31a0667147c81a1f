/*
 * Works on a CashInOutListFragment: doWork asks the activity's pay-in/out helper to delete the
 * entry with the stored id under the fragment's current cash close-out, and onWorkFinished hands
 * the returned list to showCashInOuts on success. The result map is kept in a field between the
 * two calls, so onWorkFinished must run after doWork.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReservationListLoadTask implements TaskCallback {
    private Map<String, Object> mapResult;
    final CashInOutListFragment fragment;
    /**
     * Passed as the id of the entry to delete; only the constructor sets it.
     */
    private long reservationId;

    public ReservationListLoadTask(CashInOutListFragment fragment, long reservationId) {
        this.fragment = fragment;
        this.reservationId = reservationId;
    }

    @Override
    public void doWork() {
        this.mapResult = fragment.activity.getPayInOutHelper().deleteCashInOut(this.reservationId,
                fragment.cashCloseOut.getId());
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) this.mapResult.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            List reservationList = (List) this.mapResult.get("serviceData");
            CashInOutListFragment.showCashInOuts(fragment, reservationList);
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // Status 10 or 11 opens login and asks the user to sign in again; 9 gets the
            // server-exception message and anything else, including a missing status, the generic
            // server error.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, fragment.activity.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
        }
    }
}
