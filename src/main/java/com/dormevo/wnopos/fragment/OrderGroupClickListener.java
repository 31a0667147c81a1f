/*
 * Consumes every group click on the order list by returning true, so tapping a group never
 * collapses or expands it and groups stay as refreshItemList expanded them.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class OrderGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final OrderingFragment fragment;

    OrderGroupClickListener(OrderingFragment orderingFragment) {
        this.fragment = orderingFragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                      long id) {
        return true;
    }
}
