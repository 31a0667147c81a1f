/*
 * Fetches the held orders through orderHoldService and, on status "1", lists them in a
 * RetrieveOrderDialog, or shows a short empty toast when there are none. The dialog's delete and
 * select listeners both hold this task and reach the activity through its activity field. Other
 * statuses open the login screen or show a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.dialog.RetrieveOrderDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Load hold orders.
 */
final class LoadHoldOrdersTask implements TaskCallback {
    final TakeOrderRetailActivity activity;
    private Map<String, Object> result;
    /**
     * Starts as an empty list and is replaced by the fetched list on status "1"; the dialog is
     * given that same list object.
     */
    List<OrderHold> holdOrders;

    LoadHoldOrdersTask(TakeOrderRetailActivity activity) {
        this.activity = activity;
        holdOrders = new ArrayList<OrderHold>();
    }

    @Override
    public void doWork() {
        result = activity.orderHoldService.fetchOrderHolds();

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            holdOrders = (List<OrderHold>) result
                    .get("serviceData");
            // Example: zero held orders gives the empty toast and no dialog; one or more opens the
            // dialog.
            if (holdOrders.size() > 0) {
                RetrieveOrderDialog retrieveDialog = new RetrieveOrderDialog(
                        activity, holdOrders);
                // A delete in the dialog calls orderHoldService.deleteOrderHold for that id; a
                // selection starts LoadHoldOrderTask.
                retrieveDialog.setDeleteListener(new HoldOrderDeleteCallback(
                        this));
                retrieveDialog
                        .setSelectListener(new HoldOrderSelectCallback(this));
                retrieveDialog.show();
            } else {
                Toast.makeText(activity, R.string.empty, Toast.LENGTH_SHORT)
                        .show();
            }
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
