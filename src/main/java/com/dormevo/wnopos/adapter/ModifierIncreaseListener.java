/*
 * Plus button on a modifier row in OrderItemExpandableAdapter: it finds the modifier by the group
 * and child positions captured at bind time, raises its quantity by one, then refreshes panel
 * totals and the list.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.OrderModifier;

final class ModifierIncreaseListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final ChildViewHolder holder;
    final int childPosition;
    final int groupPosition;

    ModifierIncreaseListener(OrderItemExpandableAdapter adapter, int groupPosition, int childPosition, ChildViewHolder holder) {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // increase modifier qty
        OrderModifier orderModifier = (OrderModifier) adapter.getChild(groupPosition, childPosition);
        // No upper limit applies; e.g. 2 becomes 3.
        orderModifier.setQty(orderModifier.getQty() + 1);
        // Shows the new count at once, before the list redraws.
        holder.tvAmount.setText(orderModifier.getQty() + "");
        adapter.panel.refreshTotals();
        adapter.notifyDataSetChanged();
    }
}
