/*
 * Creates a new order from the activity and sends it, with the current order and the two item
 * lists, to orderFacade.splitOrder. On status "1" it dismisses the split bill dialog, lists the
 * returned orders in a non-cancelable SplitOrderDialog whose pick goes to
 * SplitOrderSelectCallback, and flags app data as changed. Other statuses open the login screen or
 * show a toast and leave the split dialog open.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.SplitBillDialog;
import com.dormevo.wnopos.dialog.SplitOrderDialog;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

/**
 * Split the order to another order.
 */
final class SplitOrderTask implements TaskCallback {

    /**
     * Read by SplitOrderSelectCallback to swap in the picked order.
     */
    final TakeOrderActivity activity;
    private Map<String, Object> result;
    /**
     * Holds the list the submitter passed second, and items2 the first; both go to splitOrder in
     * this field order.
     */
    private List<OrderItem> items1;
    private List<OrderItem> items2;
    private SplitBillDialog cvo;

    public SplitOrderTask(TakeOrderActivity activity, List<OrderItem> items1,
            List<OrderItem> items2, SplitBillDialog cvo) {
        this.activity = activity;
        this.items1 = items1;
        this.items2 = items2;
        this.cvo = cvo;
    }

    @Override
    public void doWork() {
        Order order = activity.createOrder();
        result = activity.orderFacade.splitOrder(order, activity.order, items1,
                items2);

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkFinished() {
        String serviceStatus = (String) result.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            cvo.dismiss();
            List<Order> list = (List<Order>) result
                    .get("serviceData");
            SplitOrderDialog oct = new SplitOrderDialog(activity, list);
            oct.setTitle(activity.getString(R.string.titleSelectOrder));
            // Not cancelable, so the dialog stays until an order is picked, which then becomes the
            // activity's current order.
            oct.setCancelable(false);
            oct.setConfirmListener(new SplitOrderSelectCallback(this));
            oct.show();

            ((POSApp) activity.getApplicationContext()).setDataChanged(true);

        } else if ("10".equals(serviceStatus)
                || "11".equals(serviceStatus)) {
            IntentHelper.openLogin(activity);
            Toast.makeText(activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(serviceStatus)) {
            Toast.makeText(activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }

}
