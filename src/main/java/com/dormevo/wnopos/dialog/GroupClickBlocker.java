package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Consumes group clicks so groups cannot be collapsed.
 * 
 */
final class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {

	final SplitBillDialog dialog;

	/**
	 * constructor.
	 *
	 * @param dialog1 dialog
	 */
	GroupClickBlocker(SplitBillDialog dialog1) {
		dialog = dialog1;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true marks the click as handled, so the list never collapses or expands a
		// group itself.
		return true;
	}
}
