/*
 * Loads the grouped reservation map for ReservationListFragment, passing the fragment's showAll
 * flag to the reservation service. On success it stores the map, rebuilds groupKeys from its key
 * set, sorts them and refreshes the list, the same steps setReservations takes. Other statuses
 * lead to a login prompt or an error toast and leave the old list showing.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Map;

final class ReservationMapLoadTask implements TaskCallback {
    private Map<String, Object> mapResult;
    final ReservationListFragment fragment;

    public ReservationMapLoadTask(ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {
        // showAll is read at this point, so loadReservations must set it before starting the task.
        this.mapResult = this.fragment.activity.getReservationService().loadReservationList(this.fragment.showAll);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) this.mapResult.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            this.fragment.reservationMap = ((Map) this.mapResult.get("serviceData"));
            this.fragment.groupKeys = new ArrayList(this.fragment.reservationMap.keySet());
            // Sorting must come before refreshList, because the new adapter takes groupKeys in its
            // current order.
            this.fragment.sortGroups();
            this.fragment.refreshList();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(this.fragment.activity);
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.errorServer), Toast.LENGTH_LONG).show();
        }

    }
}
