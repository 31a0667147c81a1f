/*
 * Moves one modifier unit from the original item (modifier) to the split item (splitModifier). It
 * rewrites only this row's two texts and recomputes totals; the adapter isn't notified, so
 * listeners chosen at bind time stay in place until the list rebinds.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.OrderModifier;

/**
 * Listener for modifier split decrease button click.
 */
final class SplitModifierDecreaseListener implements View.OnClickListener {
    ChildViewHolder holder;
    OrderSplitAdapter orderSplitAdapter;
    OrderModifier modifier;
    OrderModifier splitModifier;
    
    
    SplitModifierDecreaseListener(OrderSplitAdapter orderSplitAdapter, OrderModifier modifier,
            OrderModifier splitModifier, ChildViewHolder holder) {
        this.orderSplitAdapter = orderSplitAdapter;
        this.modifier = modifier;
        this.splitModifier = splitModifier;
        this.holder = holder;
    }

    public void onClick(View view) {
        // A modifier already at 0 is left alone; for example, counts of 2 and 0 become 1 and 1.
        if (modifier.getQty() > 0) {
            splitModifier.setQty(splitModifier.getQty() + 1);
            modifier.setQty(modifier.getQty() - 1);
            holder.splitQtyView.setText(NumberUtil.formatQty(splitModifier.getQty(), 2));
            holder.qtyView.setText(NumberUtil.formatQty(modifier.getQty(), 2));
            orderSplitAdapter.sBDialog.updateTotals();
        }
    }
}
