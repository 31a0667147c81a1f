/*
 * Moves one unit back from the split list to the original list when the item row's increase button
 * is tapped. OrderSplitAdapter passes the split copy as item and the original as splitItem. As a
 * result, qtyView shows splitItem's count and splitQtyView shows item's count, which matches the
 * row's columns. Totals are then recomputed and the adapter is notified.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.OrderModifier;

/**
 * Listener for order item split increase button click.
 */
final class ItemIncreaseListener implements View.OnClickListener {
    GroupViewHolder holder;
    OrderSplitAdapter orderSplitAdapter;
    OrderItem item;
    OrderItem splitItem;
    

    ItemIncreaseListener(OrderSplitAdapter orderSplitAdapter, OrderItem item,
            OrderItem splitItem, GroupViewHolder holder) {
        this.orderSplitAdapter = orderSplitAdapter;
        this.item = item;
        this.splitItem = splitItem;
        this.holder = holder;
    }


    public void onClick(View view) {
        // Nothing happens once the split quantity is 0. For example, original 1 and split 1 become
        // original 2 and split 0.
        if (item.getQty() > 0) {
            splitItem.setQty(splitItem.getQty() + 1);
            item.setQty(item.getQty() - 1);
            holder.qtyView.setText(NumberUtil.formatQty(splitItem.getQty(), 2));
            holder.splitQtyView.setText(NumberUtil.formatQty(item.getQty(), 2));

            // if the item quantity to 0, make sure its modifiers are all also equal to 0.
            if (item.getQty() == 0) {
                // When the split quantity reaches 0, each nonzero modifier count is set onto the
                // original item's modifier at the same index and then zeroed.
                for (int i = 0; i < item.getOrderModifiers().size(); i++) {
                    // find index of not 0
                    OrderModifier modifier = item.getOrderModifiers().get(i);
                    if (modifier.getQty() != 0) {
                        splitItem.getOrderModifiers().get(i)
                                .setQty(modifier.getQty());
                        item.getOrderModifiers().get(i).setQty(0);
                    }
                }
            }

            orderSplitAdapter.sBDialog.updateTotals();
            orderSplitAdapter.notifyDataSetChanged();
        }
    }

}
