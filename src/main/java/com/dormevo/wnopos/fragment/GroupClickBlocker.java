/*
 * Consumes every group click on the report list by returning true, so groups that the fragment
 * expanded cannot be collapsed by tapping their headers.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final ReportListFragment fragment;

    GroupClickBlocker(ReportListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
    {
      return true;
    }
}
