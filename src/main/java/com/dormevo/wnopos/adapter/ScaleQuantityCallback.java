/*
 * Receives the quantity and price confirmed in ScaleDialog and finishes ItemClickListener's flow
 * with them, checking required modifiers, then a required kitchen note, before adding the item
 * directly.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.wnopos.dialog.OnScaleConfirmListener;

final class ScaleQuantityCallback implements OnScaleConfirmListener {

    final ItemClickListener parent;

    ScaleQuantityCallback(ItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onScaleConfirmed(Object obj1, Object obj2) {
        // Values arrive as Object and must be Strings of decimal text, e.g. "0.75", or the cast or
        // parse throws.
        double quantity = Double.parseDouble((String) obj1);
        double price = Double.parseDouble((String) obj2);
        if (parent.item.isModifierMust()) {
            parent.helper.showModifierDialog(parent.holder, parent.item, quantity, price);
        } else if (parent.item.isKitchenNoteMust()) {
            parent.helper.showKitchenNoteDialog(parent.holder, parent.item, quantity, price, null);
        } else {
            parent.helper.addOrderItem(parent.holder, parent.item, quantity, price);
        }
    }
}
