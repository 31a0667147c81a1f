/*
 * Opens the modifier dialog for one unit of the row's item when the modifier area is tapped. It
 * uses the price computed when the row was bound.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.Item;

final class ModifierLayoutClickListener implements View.OnClickListener {

    private final Item item;
    private final ItemViewHolder holder;
    private final double price;
    private final ItemAdapter adapterItem;


    ModifierLayoutClickListener(ItemAdapter adapterItem, ItemViewHolder holder, Item item, double price) {
        this.adapterItem = adapterItem;
        this.holder = holder;
        this.item = item;
        this.price = price;
    }


    @Override
    public void onClick(View v) {
        // The quantity is fixed at 1.0, so each tap adds one unit.
        adapterItem.showModifierDialog(holder, item, 1.0, price);
    }
}
