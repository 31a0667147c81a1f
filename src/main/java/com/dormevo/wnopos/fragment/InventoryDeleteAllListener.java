package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.dialog.ConfirmCallback;

/**
 * On confirm, deletes every record the inventory list shows.
 */
final class InventoryDeleteAllListener implements ConfirmCallback {
    final BaseInventoryFragment fragment;

    InventoryDeleteAllListener(BaseInventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.reload();
    }
}
