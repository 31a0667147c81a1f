/*
 * After an item type is picked by index, gathers the orders whose selected flag is set into
 * selectedOrders and removes them from orders. It then refreshes the adapter and runs
 * DeliveryOrderStatusTask with the picked item type.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;

import com.dormevo.product.c.ResultListener;
import com.dormevo.product.b.ProgressDialogTask;

final class SelectedDeliveryOrderListener implements ResultListener {
    final DeliveryManSelectCallback parent;
    final String[] itemTypesList;

    SelectedDeliveryOrderListener(DeliveryManSelectCallback parent, String[] itemTypesList) {
        this.parent = parent;
        this.itemTypesList = itemTypesList;
    }

    @Override
    public void onResult(Object value) {
        int index = (Integer) value;
        String itemType = itemTypesList[index];
        parent.activity.selectedOrders.clear();
        // selected and orders are matched by index, so selected must be no longer than orders; for
        // example, flags {false, true} add only orders.get(1).
        for (int i = 0; i < parent.activity.selected.length; i++) {
            if (parent.activity.selected[i]) {
                parent.activity.selectedOrders.add(parent.activity.orders.get(i));
                parent.activity.orderAdapter.setChecked(i, true);
            }
        }
        // Removal comes after the loop, so the indices used above still line up with selected.
        parent.activity.orders.removeAll(parent.activity.selectedOrders);
        parent.activity.orderAdapter.notifyDataSetChanged();
        ProgressDialogTask task = new ProgressDialogTask(new DeliveryOrderStatusTask(parent.activity, itemType), parent.activity, (byte) 0);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

}
