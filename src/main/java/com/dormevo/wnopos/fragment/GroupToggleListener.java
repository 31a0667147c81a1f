/*
 * Toggles one item group of the fragment's expandable list using the expanded state captured when
 * getGroupView bound the row: an expanded group collapses, and any other group expands with
 * animation.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

final class GroupToggleListener implements View.OnClickListener {
    final RecipeExpandableAdapter adapter;
    final boolean expanded;
    final int groupPosition;

    GroupToggleListener(RecipeExpandableAdapter adapter, boolean expanded,
			int groupPosition) {
		this.adapter = adapter;
		this.expanded = expanded;
		this.groupPosition = groupPosition;
	}

	@Override
    public final void onClick(View v) {
        if (expanded) {
            adapter.fragment.expandableList.collapseGroup(groupPosition);
        } else {
            adapter.fragment.expandableList.expandGroup(groupPosition, true);
        }
    }
}
