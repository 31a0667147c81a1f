/*
 * Applies the address picked in WifiScanTask's dialog to the IP field and clears the model field,
 * since a host scan yields no model name.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

//ETHERNET
final class WifiHostSelectListener implements ResultListener {
    final WifiScanTask task;

    WifiHostSelectListener(WifiScanTask task) {
        this.task = task;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onResult(Object index) {
        int position = (Integer) index;
        task.fragment.ipEdit.setText(task.addresses[position]);
        task.fragment.modelEdit.setText("");
    }
}
