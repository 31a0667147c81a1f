/*
 * Raises one modifier's quantity by one with no upper bound, shows the new value in the row, and
 * records it in the dialog's orderModifiers list.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.OrderModifier;

final class ModifierQtyIncrementListener implements View.OnClickListener {
    final ModifierExpandableAdapter adapter;
    final Modifier modifier;
    final ModifierViewHolder holder;
    final int groupPosition;
    final int childPosition;

    ModifierQtyIncrementListener(ModifierExpandableAdapter adapter, Modifier modifier, ModifierViewHolder holder, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.modifier = modifier;
        this.holder = holder;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View v) {
        modifier.setQty(modifier.getQty() + 1);
        holder.qtyView.setText(modifier.getQty() + "");
        OrderModifier om = new OrderModifier();
        om.setItemid(this.adapter.dialog.orderItem.getItemId());
        om.setModifierName(modifier.getName());
        om.setModifierId(this.adapter.getModifier(groupPosition, childPosition).getId());
        // An existing entry equal to the probe (same item id, name and modifier id) only gets its
        // quantity updated.
        int mIndex = this.adapter.dialog.orderModifiers.indexOf(om);
        if (mIndex >= 0) {
            OrderModifier orderModifier2 = this.adapter.dialog.orderModifiers.get(mIndex);
            orderModifier2.setQty(modifier.getQty());
        } else {
            // With no match, the probe itself becomes the new entry, filled with the modifier's
            // quantity, price, cost, name and type. The first tap on an unselected modifier adds
            // it with quantity 1.
            om.setQty(modifier.getQty());
            om.setModifierPrice(modifier.getPrice());
            om.setModifierCost(modifier.getCost());
            om.setModifierName(modifier.getName());
            om.setType(modifier.getType());
            this.adapter.dialog.orderModifiers.add(om);
        }

    }

}
