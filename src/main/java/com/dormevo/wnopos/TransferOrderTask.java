/*
 * Transfers the activity's current order into a chosen order through orderFacade.transferOrder. On
 * status "1" it replaces bv.order with the order the service returns, shows a success toast,
 * retitles the screen with its table name and refreshes the views. TransferOrderSelectCallback
 * starts it once a target order is picked.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

/**
 * Transfer order to another order.
 * 
 */
final class TransferOrderTask implements TaskCallback {

    final TakeOrderActivity bv;
    /**
     * Target order picked in the transfer dialog.
     */
    private Order order;
    private Map<String, Object> result;

    public TransferOrderTask(TakeOrderActivity bv, Order order) {
        this.bv = bv;
        this.order = order;
    }

    @Override
    public void doWork() {
        // Moves bv.order into the order passed to the constructor, recorded under bv.account.
        result = bv.orderFacade.transferOrder(bv.order, order, bv.account);

    }

    @Override
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // bv.order is replaced before the title and refresh calls, so they read the returned
            // order rather than the one transferred away.
            bv.order = (Order) result.get("serviceData");
            Toast.makeText(bv, R.string.msgTransferOrderSuccess,
                    Toast.LENGTH_LONG).show();
            bv.setTitle(bv.order.getTableName());
            bv.refreshFragments();
            bv.showOrdered();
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
