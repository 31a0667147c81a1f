/*
 * Plus button of one grid row: it raises the row's Item quantity by one, with no upper limit, and
 * shows the new value.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.Item;

final class IncreaseQtyListener implements View.OnClickListener {
    final ItemAdapter adapter;
    final Item item;
    final ItemViewHolder holder;

    IncreaseQtyListener(ItemAdapter itemAdapter, Item item, ItemViewHolder itemViewHolder) {
        this.adapter = itemAdapter;
        this.item = item;
        this.holder = itemViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The Item is shared with itemsByCategory, so the new count reaches the take-order button.
        item.setQty(item.getQty() + 1);
        holder.quantityView.setText("" + item.getQty());
    }
}
