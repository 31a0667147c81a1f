/*
 * Recomputes the takeout order's subtotal from the activity's takeoutItems and saves it through
 * orderHoldService.saveTakeoutOrder. On status "1" the items are cleared and the fragments
 * refreshed. Any other status keeps the items and either opens the login screen or shows an error
 * toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;
import com.dormevo.wnopos.util.OrderUtil;

import java.util.Map;

/**
 * Save takeout order task.
 */
final class SaveTakeoutOrderTask implements TaskCallback {

    final TakeoutOrderActivity activity;
    private Map<String, Object> result;

    SaveTakeoutOrderTask(TakeoutOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() {
        // Must run before the save, or the order would be stored with a stale subtotal.
        OrderUtil.calculateSubTotal(activity.order, activity.takeoutItems);
        result = activity.orderHoldService.saveTakeoutOrder(activity.order);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // The list is emptied only after a confirmed save, then the fragments redraw from it.
            activity.takeoutItems.clear();
            activity.refreshFragments();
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
