/*
 * Applies a chosen discount to one order item and then starts a background task for that item. The
 * dialog supplies a discount amount, a percent and a name; only the amount and name are stored.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.OnDiscountConfirmListener;

final class DiscountSelectedCallback implements OnDiscountConfirmListener {
    final OrderedFragment fragment;
    final OrderItem item;

    DiscountSelectedCallback(OrderedFragment orderedFragment, OrderItem orderItem) {
        this.fragment = orderedFragment;
        this.item = orderItem;
    }

    @Override
    public void onDiscountConfirmed(double amount, double percent, String name) {
        item.setDiscountAmt(amount);
        item.setDiscountName(name);
        // The amount is taken off the current price, e.g. a price of 20 with a discount of 3
        // becomes 17.
        item.setItemPrice(item.getItemPrice() - amount);

        // The task runs on the thread pool executor, wrapped by ProgressDialogTask with the
        // fragment's activity.
        new ProgressDialogTask(new OrderItemRemoveTask(fragment, item), fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
