/*
 * Sends the activity's current order to orderFacade.voidOrder. Still in doWork, when the call
 * returns "1", auto print is on and printer settings exist, it sets every item's status to 1 and
 * starts the printer service. onWorkFinished uses the same result map. CancelOrderCallback starts
 * this task after filling in the cancel fields.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Save order to server.
 * 
 */
final class SaveOrderTask implements TaskCallback {

    final TakeOrderActivity bv;
    private Map<String, Object> result;

    SaveOrderTask(TakeOrderActivity bv) {
        this.bv = bv;
    }

    @Override
    public void doWork() {
        result = bv.orderFacade.voidOrder(bv.order);
        String serviceStatus = (String) result.get("serviceStatus");
        // on success, mark the items and hand them to the printer service
        if ("1".equals(serviceStatus)
                && bv.settings.isAutoPrintOrder()
                && !bv.printerSettings.isEmpty()) {
            for (OrderItem item : bv.order.getOrderItems()) {
                item.setStatus(1);
            }
            IntentHelper.startPrinterService(bv, bv.order, bv.order.getOrderItems(), 2);
        }
    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // On status "1" the ordered tab reloads and the table list opens. Other
            // statuses only show a message.
            bv.showOrdered();
            IntentHelper.openTableList(bv);
        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(bv);
            Toast.makeText(bv, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(bv, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(bv, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
