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
            int i = 0;
            // Works out the flat row index of the old selection. It counts the children of earlier
            // groups, one header per earlier group, the selected group's own header, and the child
            // index. For group 1, child 2, with 3 children in group 0, that gives 3 + 1 + 1 + 2 =
            // 7.
            for (int j = 0; j <= this.fragment.selectedGroup - 1; j++) {
                i += this.fragment.adapter.getChildrenCount(j);
            }
            View previousView = parent.getChildAt(i + this.fragment.selectedGroup + 1 + this.fragment.selectedChild);
            // getChildAt returns null when the index is past the views that are laid out.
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
