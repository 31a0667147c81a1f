/*
 * Receives the price entered in OrderItemPriceDialog and starts a PriceChangeTask for the same
 * item, run through ProgressDialogTask on the AsyncTask thread pool; the item and the views change
 * only inside that task.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.OnPriceConfirmListener;

final class PriceInputCallback implements OnPriceConfirmListener {
    final OrderingFragment fragment;
    final OrderItem item;

    PriceInputCallback(OrderingFragment argOrderingFragment, OrderItem argOrderItem) {
        fragment = argOrderingFragment;
        item = argOrderItem;
    }

    @Override
    public final void onPriceConfirmed(double argPrice) {
        new ProgressDialogTask(new PriceChangeTask(fragment, item, argPrice), fragment.activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
