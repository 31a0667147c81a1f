/*
 * Toggles a modifier group when its header is tapped: it collapses the group if it was drawn
 * expanded, otherwise expands it with animation.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

final class GroupToggleListener2 implements View.OnClickListener {
    final ModifierRecipeAdapter adapter;
    /**
     * This is the expanded state when the header was bound; getGroupView attaches a fresh listener
     * each time it draws the header.
     */
    final boolean expanded;
    final int groupPosition;

    GroupToggleListener2(ModifierRecipeAdapter adapter, boolean expanded, int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        if (expanded) {
            adapter.owner.expandableList.collapseGroup(groupPosition);
        } else {
            adapter.owner.expandableList.expandGroup(groupPosition, true);
        }
    }
}
