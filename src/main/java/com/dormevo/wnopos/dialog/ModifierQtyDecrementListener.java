/*
 * Lowers one modifier's quantity by one, never below zero, updates the row's quantity text at once
 * and mirrors the change in the dialog's orderModifiers list.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.OrderModifier;

final class ModifierQtyDecrementListener implements View.OnClickListener {
    final ModifierExpandableAdapter adapter;
    final Modifier modifier;
    final ModifierViewHolder holder;
    final int groupPosition;
    final int childPosition;

    ModifierQtyDecrementListener(ModifierExpandableAdapter adapter, Modifier modifier, ModifierViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.modifier = modifier;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        if (modifier.getQty() > 0) {
            modifier.setQty(modifier.getQty() - 1);
            holder.qtyView.setText(modifier.getQty() + "");
            // Builds a probe from item id, name and modifier id; indexOf finds the entry equal to
            // it under OrderModifier's equals.
            OrderModifier om = new OrderModifier();
            om.setItemid(adapter.dialog.orderItem.getItemId());

            om.setModifierName(modifier.getName());
            om.setModifierId(adapter.getModifier(groupPosition, childPosition).getId());

            int mIndex = adapter.dialog.orderModifiers.indexOf(om);
            if (mIndex >= 0) {
                OrderModifier orderModifier = adapter.dialog.orderModifiers.get(mIndex);
                // Reaching zero removes the entry, so countSelectedModifiers no longer sees it;
                // otherwise its quantity is updated. If no entry matches, only the Modifier
                // changes.
                if (modifier.getQty() == 0) {
                    adapter.dialog.orderModifiers.remove(mIndex);
                } else {
                    orderModifier.setQty(modifier.getQty());
                }
            }
        }
    }

}
