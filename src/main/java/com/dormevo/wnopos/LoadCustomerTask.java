/*
 * Fetches the customer for an order's customer id through customerService and attaches it to that
 * order on status "1"; other statuses open the login screen or show a toast. The order changed is
 * the one passed in, not necessarily bv.order.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Load customer.
 * 
 */
final class LoadCustomerTask implements TaskCallback {

    final TakeOrderActivity bv;
    private Order order;
    private Map<String, Object> result;

    public LoadCustomerTask(TakeOrderActivity bv, Order order) {
        this.bv = bv;
        this.order = order;
    }

    @Override
    public void doWork() {
        result = bv.customerService.getCustomer(Long.valueOf(order.getCustomerId()));

    }

    @Override
    public void onWorkFinished() {
        // A missing status fails every equals check and lands on the errorServer toast.
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            Customer customer = (Customer) result.get("serviceData");
            // Only the order object is updated; nothing on screen is refreshed here.
            order.setCustomer(customer);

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
