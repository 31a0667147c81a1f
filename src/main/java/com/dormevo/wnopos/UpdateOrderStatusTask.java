/*
 * Calls orderFacade.updatePersonNum with an order id and a type code given at construction, and
 * reports only failures. Status "1" has no visible effect; other statuses open the login screen or
 * show a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Update the order status to server.
 * 
 */
final class UpdateOrderStatusTask implements TaskCallback {

    final TakeOrderActivity bv;
    private Map<String, Object> result;
    /**
     * Taken at construction, not from bv.order, so a later change to bv.order does not redirect
     * the call.
     */
    private long orderId;
    /**
     * Passed unchanged to updatePersonNum; no value is checked here.
     */
    private int type;

    public UpdateOrderStatusTask(TakeOrderActivity bv, long orderId, int type) {
        this.bv = bv;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public void doWork() {
        result = bv.orderFacade.updatePersonNum(orderId, type);

    }

    @Override
    public void onWorkFinished() {
        // A null status fails every equals check and falls through to the errorServer toast.
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {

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
