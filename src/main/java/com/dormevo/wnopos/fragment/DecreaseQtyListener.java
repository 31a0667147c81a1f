/*
 * Minus button of one grid row: it lowers the row's Item quantity by one and shows the new value.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.Item;

final class DecreaseQtyListener implements View.OnClickListener {
    final ItemAdapter adapter;
    final Item item;
    final ItemViewHolder holder;

    DecreaseQtyListener(ItemAdapter itemAdapter, Item item, ItemViewHolder itemViewHolder) {
        this.adapter = itemAdapter;
        this.item = item;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        // Zero is the floor: at 0 a tap does nothing, and an item at 0 is left out of the next
        // order.
        if (item.getQty() != 0) {
            item.setQty(item.getQty() - 1);
            holder.quantityView.setText("" + item.getQty());
        }

    }
}
