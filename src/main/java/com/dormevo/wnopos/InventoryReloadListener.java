/*
 * When OK is pressed, it only calls the inventory activity's popOrFinish and passes no data.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.OkListener;

final class InventoryReloadListener implements OkListener {
    final InventoryActivity activity;

    InventoryReloadListener(InventoryActivity inventoryActivity) {
        this.activity = inventoryActivity;
    }

    @Override
    public final void onOk() {
        this.activity.popOrFinish();
    }
}
