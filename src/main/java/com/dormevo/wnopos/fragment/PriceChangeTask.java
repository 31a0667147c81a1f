/*
 * Sends a new price for one order item to orderService and shows the outcome. doWork changes the
 * item, calls updateOrderItemPrice and stores the result map; onWorkFinished reads serviceStatus
 * to refresh the list and totals, or to show login or an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class PriceChangeTask implements TaskCallback {
    final OrderingFragment fragment;
    private OrderItem orderItem;
    private Map<String, Object> serviceResult;
    /**
     * The price as confirmed in OrderItemPriceDialog, applied unchanged.
     */
    private double price;

    public PriceChangeTask(OrderingFragment argOrderingFragment, OrderItem argOrderItem, double argPrice) {
        fragment = argOrderingFragment;
        orderItem = argOrderItem;
        price = argPrice;
    }

    @Override
    public final void doWork() {
        // The price is set on the item before the call and is put back unless status "1" comes back.
        // The view refresh also waits for status "1".
        Double previousPrice = orderItem.getItemPrice();
        orderItem.setItemPrice(price);
        // The service receives the item already carrying the new price.
        serviceResult = fragment.orderService.updateOrderItemPrice(orderItem);
        // A missing status also counts as failure, because "1".equals(null) is false; an item
        // changed from 12.00 to 9.50 then goes back to 12.00.
        if (!"1".equals(serviceResult.get("serviceStatus"))) {
            orderItem.setItemPrice(previousPrice);
        }
    }

    @Override
    public final void onWorkFinished() {
        String serviceStatus = (String) serviceResult.get("serviceStatus");
        if ("1".equals(serviceStatus)) {
            // The price was already set during doWork, so this branch only redraws the list and
            // recomputes totals.
            fragment.orderItemAdapter.notifyDataSetChanged();
            fragment.refreshTotals();
        } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
            // Statuses 10 and 11 open login; the item keeps its previous price.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain,
                    Toast.LENGTH_LONG).show();
        } else if ("9".equals(serviceStatus)) {
            // Status 9 and any other status only show a toast; the price was already put back in
            // doWork.
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
