/*
 * Handles taps on break-time rows in the time clock list. A break under a work time with no
 * punch-out only shows a message. Otherwise a BreakTimeDialog opens for that break, with an update
 * callback and a delete callback that both reach the fragment and the list through this listener.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.BreakTimeDialog;

import java.util.List;

final class BreakTimeChildClickListener implements
        ExpandableListView.OnChildClickListener {
    final TimeClockListFragment fragment;
    /**
     * Must be the same list the adapter shows, because groupPosition indexes into it directly.
     */
    final List workTimes;

    BreakTimeChildClickListener(TimeClockListFragment f, List t) {
        fragment = f;
        workTimes = t;
    }

    @Override
    public boolean onChildClick(ExpandableListView arg0, View itemView,
                                int groupPosition, int childPosition, long id) {
        WorkTime workTime = (WorkTime) workTimes.get(groupPosition);

        if (TextUtils.isEmpty(workTime.getPunchOut())) {
            Toast.makeText(fragment.activity, R.string.msgPunch, Toast.LENGTH_LONG).show();
        } else {
            BreakTimeDialog breakTimeDialog = new BreakTimeDialog(fragment.activity, workTime,
                    childPosition);
            breakTimeDialog.setListener(new BreakTimeUpdateCallback(this, groupPosition, childPosition));
            breakTimeDialog.setDeleteListener(new BreakTimeDeleteCallback(this, workTime, childPosition));
            breakTimeDialog.show();
        }
        // Returning true marks the child click as handled, in both branches.
        return true;
    }
}
