/*
 * Sends the fragment's current reservation to updateReservation with the activity's remote-mode
 * flag, and reports only problems. doWork stores the result map and onWorkFinished reads its
 * serviceStatus: status 1 does nothing, 10 or 11 opens the login screen and asks the user to log
 * in again, 9 shows the server-exception message, and anything else the generic server error.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Saves the reservation with the table it was transferred to. The result is only used to report
 * failures.
 */
final class ServiceStatusTask implements TaskCallback {

    private Map<String, Object> mapResult;
    final ReservationFragment fragment;
    private int tableId;

    public ServiceStatusTask(ReservationFragment fragment, int tableId) {
        this.fragment = fragment;
        this.tableId = tableId;
    }

    @Override
    public void doWork() {
        this.mapResult = fragment.service.updateReservation(fragment.reservation, fragment.activity.isRemoteMode());
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) this.mapResult.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, fragment.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, fragment.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
        }
    }
}
