/*
 * Click handler that passes its fixed group position and order item to the adapter's
 * toggleSelection. It then calls notifyDataSetChanged so the list redraws the changed state.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.OrderItem;

final class ChildDeleteListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final int groupPosition;
    final OrderItem item;

    ChildDeleteListener(OrderItemExpandableAdapter adapter,
            int groupPosition, OrderItem item) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(groupPosition, item);
        adapter.notifyDataSetChanged();
    }
}
