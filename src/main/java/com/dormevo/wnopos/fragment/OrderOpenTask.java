/*
 * Saves the fragment's order through the discount service in the background. On a "1" reply it
 * refreshes the activity's fragments, marks the application as needing a refresh, and, if the
 * printer setting is enabled, may open the cash drawer and print a receipt. It then reloads the
 * order. Other replies use the shared login or error handling.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.POSApp;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class OrderOpenTask implements TaskCallback {
    final OrderedFragment fragment;
    private Map<String, Object> result;
    private boolean printFlag;


    public OrderOpenTask(OrderedFragment view, boolean isPrint) {
        this.fragment = view;
        this.printFlag = isPrint;
    }

    @Override
    public void doWork() {
        // The two extra arguments are passed as null.
        result = fragment.discountService.saveOrder(fragment.order, null, null);
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            fragment.activity.refreshFragments();
            ((POSApp) fragment.activity.getApplicationContext()).setRefreshNeeded(true);
            // Nothing is sent to the drawer or the printer unless the printer setting is enabled.
            if (fragment.activity.getPrinterSetting().isEnable()) {
                // The cash drawer is opened only when the task was built with isPrint true.
                if (printFlag) {
                    IntentHelper.startCashDrawerService(fragment.activity, fragment.activity.getPrinterSetting());
                }
                // A receipt option of "1" skips the receipt. Any other value prints the order with
                // the items the fragment holds at this moment, using mode 0.
                if (!fragment.preferences.getPrintReceiptOption().equals("1")) {
                    IntentHelper.startPrinterService(fragment.activity, fragment.order, fragment.orderItems, 0);
                }
            }

            // The order is reloaded only after the print requests have been started.
            fragment.loadOrder();
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            // restart
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
