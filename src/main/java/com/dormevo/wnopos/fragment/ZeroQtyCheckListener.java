/*
 * Copies the zero-quantity checkbox state into InventoryAnalysisFragment.showZeroQty and refreshes
 * the table, so AnalysisFilter shows or hides rows with quantity 0.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CompoundButton;

final class ZeroQtyCheckListener
        implements CompoundButton.OnCheckedChangeListener {

    final InventoryAnalysisFragment owner;

    ZeroQtyCheckListener(InventoryAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean flag) {
        owner.showZeroQty = flag;
        owner.adapter.refresh();
    }
}
