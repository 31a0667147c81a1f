/*
 * Handles the modifier dialog's result for an order line the adapter prepared. If the item
 * requires a kitchen note, it passes the chosen modifiers on to the kitchen note dialog and adds
 * nothing yet. Otherwise it appends the line to the order list without any merge and redraws.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.OrderItem;

final class ModifierSelectedListener implements ResultListener {

    private final Item item;
    private final double quantity;
    private final  ItemViewHolder holder;
    private final OrderItem orderItem;
    private final double price;
    private final ItemAdapter adapterItem;

    ModifierSelectedListener(ItemAdapter adapterItem, Item item, ItemViewHolder holder, double quantity, double price, OrderItem orderItem) {
        this.adapterItem = adapterItem;
        this.item = item;
        this.holder = holder;
        this.quantity = quantity;
        this.price = price;
        this.orderItem = orderItem;
    }

    @Override
    public void onResult(Object obj) {
        // The result object is ignored; the modifiers are read from the order line the dialog
        // worked on.
        if (item.isKitchenNoteMust()) {
            adapterItem.showKitchenNoteDialog(holder, item, quantity, price, orderItem.getOrderModifiers());
        } else {
            // Adds the item's own qty, which showModifierDialog set to the tapped quantity, for
            // example 1.0 from the modifier area.
            item.setOrderQty(item.getOrderQty() + item.getQty());
            adapterItem.orderItems.add(orderItem);
            adapterItem.activity.refreshOrderingTab();
            adapterItem.notifyDataSetChanged();
        }

    }
}
