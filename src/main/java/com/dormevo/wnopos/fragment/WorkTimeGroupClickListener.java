/*
 * Opens the edit dialog when a work time row is tapped. The dialog gets the update title, plus a
 * WorkTimeUpdateCallback and a WorkTimeDeleteCallback for the tapped work time. Both callbacks
 * reach the fragment through this listener.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.WorkTime;
import com.dormevo.wnopos.dialog.WorkTimeDialog;

import java.util.List;

final class WorkTimeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final TimeClockListFragment fragment;
    /**
     * Must be the same list the adapter shows, because position indexes into it directly.
     */
    final List workTimes;

    WorkTimeGroupClickListener(TimeClockListFragment f, List t) {
        fragment = f;
        workTimes = t;
    }

    @Override
    public boolean onGroupClick(ExpandableListView arg0, View itemView,
                                int position, long id) {
        WorkTime workTime = (WorkTime) workTimes.get(position);
        WorkTimeDialog workTimeDialog = new WorkTimeDialog(fragment.activity, workTime);
        workTimeDialog.title.setText(R.string.titleWorkTimeUpdate);
        workTimeDialog.setSaveListener(new WorkTimeUpdateCallback(this, workTime));
        workTimeDialog.setDeleteListener(new WorkTimeDeleteCallback(this, workTime));
        workTimeDialog.show();
        // Returning true handles the tap, so the list does not expand or collapse the group.
        return true;
    }
}
