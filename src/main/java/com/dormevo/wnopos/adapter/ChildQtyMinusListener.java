/*
 * Minus-button handler for a modifier child row. It finds the OrderModifier at its group and child
 * position, lowers its quantity or removes the row, then refreshes the panel totals and the list.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.OrderModifier;

final class ChildQtyMinusListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final int groupPosition;
    final int childPosition;
    final ChildViewHolder holder;

    ChildQtyMinusListener(OrderItemExpandableAdapter adapter, int groupPosition,
            int childPosition, ChildViewHolder holder) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderModifier item = (OrderModifier) adapter.getChild(groupPosition, childPosition);
        // A quantity of 3 becomes 2, and the row text updates at once. A quantity of 1 removes the
        // modifier. Zero or less changes nothing, but notifyDataSetChanged still runs.
        if (item.getQty() > 1) {
            item.setQty(item.getQty() - 1);
            holder.tvQty.setText(item.getQty() + "");
            adapter.panel.refreshTotals();

        } else if (item.getQty() == 1) {
            adapter.removeModifier(groupPosition, childPosition);
            adapter.panel.refreshTotals();
        }
        adapter.notifyDataSetChanged();
    }
}
