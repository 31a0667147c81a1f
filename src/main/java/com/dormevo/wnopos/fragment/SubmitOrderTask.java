/*
 * Sends the fragment's confirmed orderItems with its order: a new order (id 0) is added under the
 * current user's account, and an existing one is updated. On status 1 it adopts a newly created
 * order, zeroes every item quantity, rebuilds the grid and reloads the stored lines. Other
 * statuses only show a message or open login.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;

final class SubmitOrderTask implements TaskCallback {
    final CustomerTakeOrderFragment fragment;

    private Map<String, Object> result;

    SubmitOrderTask(CustomerTakeOrderFragment customerTakeOrderFragment) {
        fragment = customerTakeOrderFragment;
    }

    @Override
    public final void doWork() {
        fragment.order.setOrderItems(fragment.orderItems);

        if (fragment.order.getId() == 0) {

            result = fragment.orderService.addOrder(fragment.order,
                    fragment.activity.getCurrentUser().getAccount());
        } else {
            // orderCount goes up by one on every update, and back down when the update fails.
            fragment.order.setOrderCount(fragment.order.getOrderCount() + 1);
            result = fragment.orderService.updateOrder(fragment.order);
            if (!"1".equals(result.get("serviceStatus"))) {
                fragment.order.setOrderCount(fragment.order.getOrderCount() - 1);
            }
        }
    }

    @Override
    public final void onWorkFinished() {
        // Any status other than 1 leaves orderItems and the quantities as they were, so the same
        // selection can be confirmed again.
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            if (fragment.order.getId() == 0) {
                // Later submits then use the returned Order, whose id decides between addOrder and
                // updateOrder.
                fragment.order = (Order) result.get("serviceData");
            }

            fragment.orderItems.clear();
            // The keys are the category ids used when itemsByCategory was filled.
            Set<Long> itemIds = fragment.itemsByCategory.keySet();
            for (Long itemId: itemIds) {
                List<Item> items = fragment.itemsByCategory.get(itemId);
                for(Item item: items) {
                    // Zeroing the quantities keeps the same items from being sent again on the
                    // next take-order.
                    item.setQty(0);
                }
            }

            if (fragment.selectedCategoryButton != null) {
                // Re-clicking the selected category builds a new adapter, so the grid shows the
                // zeroed quantities.
                fragment.selectedCategoryButton.performClick();
            }
            // Load the submitted order items list
            new ProgressDialogTask(new LoadCheckOrderItemsTask(fragment), fragment.activity, (byte) 0)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        } else if ("10".equals(status) || "11".equals(status)) {
            // go to Login activity
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer,
                    Toast.LENGTH_LONG).show();
        }
    }
}
