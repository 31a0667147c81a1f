package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Reservation;

import java.util.List;

final class ReservationChildClickListener implements ExpandableListView.OnChildClickListener {
    final ReservationListFragment fragment;

    public ReservationChildClickListener(ReservationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Shows the clicked reservation, then moves the selection highlight from the old row to
        // this one.
        List<Reservation> reservations = this.fragment.reservationMap.get(this.fragment.groupKeys.get(groupPosition));
        this.fragment.activity.showReservation(reservations.get(childPosition));

        if ((this.fragment.selectedChild != -1) && (this.fragment.selectedGroup != -1)) {
            // reset the background of the previously selected row
            View previousView = null;
            // Works out the visible-child index of the old selection from its flat list position,
            // which only exists while its group is expanded.
            if (parent.isGroupExpanded(this.fragment.selectedGroup)) {
                int i = parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(
                        this.fragment.selectedGroup, this.fragment.selectedChild));
                previousView = parent.getChildAt(i - parent.getFirstVisiblePosition());
            }
            // getChildAt returns null when the index is outside the views that are laid out.
            if (previousView != null) {
                previousView.setBackgroundColor(this.fragment.getResources().getColor(R.color.white_thirty));
            }
        }

        view.setBackgroundColor(this.fragment.getResources().getColor(R.color.item_selected));
        // The position is recorded so the next click can clear this highlight.
        this.fragment.selectedChild = childPosition;
        this.fragment.selectedGroup = groupPosition;
        return true;
    }
}
