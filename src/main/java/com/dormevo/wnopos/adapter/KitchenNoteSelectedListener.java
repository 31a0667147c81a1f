/*
 * Receives the confirmed kitchen note for an order line built by the adapter. Only then does it
 * raise the item's order quantity and show the new count on the row. It also stores the note as
 * the line's remark, appends the line to the adapter's order list and asks the activity and the
 * adapter to redraw.
 */
package com.dormevo.wnopos.adapter;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.KitchenNoteListener;

final class KitchenNoteSelectedListener implements KitchenNoteListener {

    private final ItemAdapter adapterItem;
    private final Item item;
    private final double quantity;
    private final ItemViewHolder holder;
    private final OrderItem orderItem;

    KitchenNoteSelectedListener(ItemAdapter adapterItem, Item item, double quantity, ItemViewHolder holder, OrderItem orderItem) {
        this.adapterItem = adapterItem;
        this.item = item;
        this.quantity = quantity;
        this.holder = holder;
        this.orderItem = orderItem;
    }


    @Override
    public void onNoteConfirmed(Object obj) {
        // The quantity passed in, not the item's current one, is added, so a later change to the
        // item does not affect this count.
        item.setOrderQty(item.getOrderQty() + quantity);
        holder.quantityText.setText("x" + NumberUtil.formatNumber(item.getOrderQty(), 2));
        // The confirmed value must be a String, or this cast fails.
        orderItem.setRemark((String) obj);
        adapterItem.orderItems.add(orderItem);
        adapterItem.activity.refreshOrderingTab();
        // Rebinds the rows so other visible quantity labels match the updated item.
        adapterItem.notifyDataSetChanged();
    }
}
