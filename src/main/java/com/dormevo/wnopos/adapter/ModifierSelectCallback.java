/*
 * Confirm listener for the modifier dialog opened by ModifierItemClickListener. It ignores the
 * result. It either opens the kitchen-note dialog with the minus flag true or calls decreaseQty
 * directly.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.product.c.ResultListener;

final class ModifierSelectCallback implements ResultListener {
    final ModifierItemClickListener parent;

    ModifierSelectCallback(ModifierItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object object) {
        if (parent.item.isKitchenNoteMust()) {
            parent.adapter.showKitchenNoteDialog(true, parent.item, parent.position);
        } else {
            parent.adapter.decreaseQty(parent.item, parent.position);
        }
    }
}
