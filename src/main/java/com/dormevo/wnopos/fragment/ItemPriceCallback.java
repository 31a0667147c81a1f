/*
 * Carries the price entered in the price dialog into a background update of one order item. The
 * item is fixed when the callback is created.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.OnPriceConfirmListener;

final class ItemPriceCallback implements OnPriceConfirmListener {
    final OrderedFragment fragment;
    final OrderItem item;

    ItemPriceCallback(OrderedFragment orderedFragment, OrderItem orderItem) {
        this.fragment = orderedFragment;
        this.item = orderItem;
    }

    @Override
    public void onPriceConfirmed(double price) {
        // OrderItemPriceUpdater gets the fragment, the item and the new price, and runs on the
        // thread pool executor.
        new ProgressDialogTask(new OrderItemPriceUpdater(fragment, item, price), fragment.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
