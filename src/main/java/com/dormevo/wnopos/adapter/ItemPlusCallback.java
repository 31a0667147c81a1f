/*
 * Confirm listener for the modifier dialog opened by ItemPlusClickListener. It ignores the result
 * object. It either opens the kitchen-note dialog with the plus flag false, or adds one to the
 * quantity and refreshes totals, list and category.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.product.c.ResultListener;

final class ItemPlusCallback implements ResultListener {
    final ItemPlusClickListener parent;

    ItemPlusCallback(ItemPlusClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object object) {
        if (parent.item.isKitchenNoteMust()) {
            parent.adapter.showKitchenNoteDialog(false, parent.item, parent.position);
        } else {
            parent.item.setQty(parent.item.getQty() + 1);
            parent.adapter.panel.refreshTotals();
            parent.adapter.notifyDataSetChanged();

            parent.adapter.activity.showItemCategory(parent.item);
        }
    }
}
