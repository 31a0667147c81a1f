/*
 * Moves one modifier unit back from the split item, passed here as modifier, to the original,
 * passed as splitModifier. It then rewrites this row's texts and recomputes totals, without
 * notifying the adapter.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.OrderModifier;

/**
 * Listener for modifier split increase button click.
 */
final class SplitModifierIncreaseListener implements View.OnClickListener {

    ChildViewHolder holder;
    OrderModifier modifier;
    OrderSplitAdapter orderSplitAdapter;
    OrderModifier splitModifier;

    SplitModifierIncreaseListener(OrderSplitAdapter orderSplitAdapter,
            OrderModifier modifier, OrderModifier splitModifier,
            ChildViewHolder holder) {
        this.orderSplitAdapter = orderSplitAdapter;
        this.modifier = modifier;
        this.splitModifier = splitModifier;
        this.holder = holder;
    }

    public void onClick(View view) {
        // Nothing changes once the split count is 0. Counts of 1 split and 1 original become 0 and
        // 2.
        if (modifier.getQty() > 0) {
            splitModifier.setQty(splitModifier.getQty() + 1);
            modifier.setQty(modifier.getQty() - 1);
            holder.qtyView.setText(NumberUtil.formatQty(splitModifier.getQty(), 2));
            holder.splitQtyView.setText(NumberUtil.formatQty(modifier.getQty(), 2));
            orderSplitAdapter.sBDialog.updateTotals();
        }
    }
}
