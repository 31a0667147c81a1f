/*
 * Serves as the callback of a ProgressDialogTask. doWork stores the service's response map, and
 * onWorkFinished chooses an outcome from its serviceStatus, so doWork must have run first. Status
 * 1 hands serviceData to the fragment and rebuilds the list; 10 or 11 opens the login screen with
 * a toast; 9 and any other value only show an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Loads the price schedules and shows them in the list fragment.
 */
final class PriceScheduleCallback implements TaskCallback {
    /**
     * Written by doWork and read only by onWorkFinished.
     */
    private Map<String, Object> response;
    final PriceScheduleListFragment fragment;

    PriceScheduleCallback(PriceScheduleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        response = fragment.service.loadPriceSchedules();
    }

    @Override
    public void onWorkFinished() {
        // A missing status, or any value other than 1, 9, 10 or 11, falls through to the generic
        // server error toast.
        String status = (String) response.get("serviceStatus");
        if ("1".equals(status)) {
            // The element type is not checked here. A wrong type only shows up when the adapter
            // casts each item to PriceSchedule.
            @SuppressWarnings("unchecked")
            List<PriceSchedule> price = (List<PriceSchedule>) response.get("serviceData");
            fragment.refreshView = price;
            fragment.refreshList();
        } else if ("10".equals(status) || "11".equals(status)) {
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
