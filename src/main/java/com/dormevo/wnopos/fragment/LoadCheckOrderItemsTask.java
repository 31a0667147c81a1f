/*
 * Fetches the stored lines of the fragment's order by id through orderService.loadOrderItems and,
 * on status 1, makes them the fragment's checkOrderItems. doWork fills the map that onWorkFinished
 * reads.
 */
package com.dormevo.wnopos.fragment;

import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class LoadCheckOrderItemsTask implements TaskCallback {
    final CustomerTakeOrderFragment fragment;

    private Map<String, Object> result;

    LoadCheckOrderItemsTask(CustomerTakeOrderFragment customerTakeOrderFragment) {
        fragment = customerTakeOrderFragment;
    }

    @Override
    public final void doWork() {
        result = fragment.orderService.loadOrderItems(fragment.order.getId());
    }

    @Override
    public final void onWorkFinished() {

        String status = (String) result.get("serviceStatus");

        if ("1".equals(status)) {
            // The whole list is replaced, not merged; the cast is unchecked, so serviceData must
            // hold OrderItem objects.
            fragment.checkOrderItems = (List<OrderItem>) result.get("serviceData");
        } else if ("10".equals(status) || "11".equals(status)) {
            // Status 10 or 11 opens login; on these and every other failure, checkOrderItems keeps
            // its earlier contents.
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
