/*
 * Handles a click on the selection area of an order row in OrderItemExpandableAdapter: it repeats
 * the adapter's toggleSelection logic on the shared selectedGroup. It then calls the adapter's
 * notifyDataSetChanged, which redraws the highlight and syncs the order while the activity is not
 * yet ordered.
 */
package com.dormevo.wnopos.adapter;

import android.view.View;

import com.dormevo.wnopos.bean.OrderItem;

final class GroupClickListener implements View.OnClickListener {
    final OrderItemExpandableAdapter adapter;
    final int groupPosition;
    final OrderItem item;

    GroupClickListener(OrderItemExpandableAdapter adapter, int groupPosition, OrderItem item) {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedGroup != groupPosition) {
            adapter.selectedGroup = groupPosition;
            adapter.panel.showItemMenu(item);
        } else {
            adapter.selectedGroup = -1;
            adapter.panel.resetSelection();
        }
        adapter.notifyDataSetChanged();


    }
}
