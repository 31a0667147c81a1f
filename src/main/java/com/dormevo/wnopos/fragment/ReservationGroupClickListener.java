/*
 * Consumes every group header click by returning true, so tapping a header never collapses or
 * expands a group and all groups stay expanded.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class ReservationGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public ReservationGroupClickListener(ReservationListFragment fragment) {
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        return true;
    }
}
