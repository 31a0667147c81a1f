/*
 * Sends an order's customer to the server through orderFacade.updateOrderCustomer and reports only
 * failures: status "1" does nothing, while other statuses open the login screen or show a toast.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Submit the order to server.
 * 
 */
final class SubmitOrderTask implements TaskCallback {

    final TakeOrderActivity bv;
    private Map<String, Object> result;
    /**
     * The order passed in, which need not be bv.order; it is sent as it stands when doWork runs.
     */
    private Order order;

    public SubmitOrderTask(TakeOrderActivity bv, Order order) {
        this.bv = bv;
        this.order = order;
    }

    @Override
    public void doWork() {
        result = bv.orderFacade.updateOrderCustomer(order);

    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        // Success leaves the screen as it is; no refresh or message follows.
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
