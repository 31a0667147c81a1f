/*
 * Receives the quantity and price entered in ItemQuantityDialog and finishes ItemClickListener's
 * flow with them instead of quantity 1. It keeps the same order of checks: required modifiers,
 * then a required kitchen note, then a direct add.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.wnopos.dialog.ItemConfirmListener;

final class QuantityPriceCallback implements ItemConfirmListener {
    final ItemClickListener parent;

    QuantityPriceCallback(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(Object quantityStr, Object priceStr) {
        // Both values must be Strings holding decimal text, or the cast or parseDouble throws.
        double quantity = Double.parseDouble((String) quantityStr);
        double price = Double.parseDouble((String) priceStr);
        if (parent.item.isModifierMust()) {
            parent.helper.showModifierDialog(parent.holder, parent.item, quantity, price);
        } else if (parent.item.isKitchenNoteMust()) {
            parent.helper.showKitchenNoteDialog(parent.holder, parent.item, quantity, price, null);
        } else {
            parent.helper.addOrderItem(parent.holder, parent.item, quantity, price);
        }
    }
}
