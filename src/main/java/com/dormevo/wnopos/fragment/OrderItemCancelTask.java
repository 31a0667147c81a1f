/*
 * Handles confirmation of a void on one order item by filling a private copy of that item with the
 * order id, the reason, the current end time, status 1 and the chosen quantity. It then hands the
 * copy to OrderItemSubmitTask, which runs behind a progress dialog.
 */
package com.dormevo.wnopos.fragment;

import android.os.AsyncTask;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.VoidItemListener;
import com.dormevo.wnopos.util.DateUtil;

final class OrderItemCancelTask implements VoidItemListener {
    final OrderedFragment fragment;
    final OrderItem item;


    /**
     * The copy is taken when the listener is built, so it holds the item as it was before the
     * dialog was shown.
     */
    OrderItemCancelTask(OrderedFragment view, OrderItem orderItem) {
        this.fragment = view;
        // a copy: drawing the row writes qty into the row's orderQty while the void is under way
        this.item = orderItem.clone();
    }

    @Override
    public void onVoidConfirmed(String reason, double qty) {
        item.setOrderId(fragment.order.getId());
        item.setCancelReason(reason);
        item.setEndTime(DateUtil.getCurrentDateTime());
        item.setStatus(1);
        item.setOrderQty(qty);
        // The thread pool executor lets this task run alongside other tasks rather than waiting in
        // a serial queue.
        new ProgressDialogTask(new OrderItemSubmitTask(fragment, item), fragment.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
}
