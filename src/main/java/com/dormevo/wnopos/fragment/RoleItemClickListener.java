/*
 * Handles a tap on a role row by showing that role's permissions, taking the value from roleValues
 * at the tapped row's index. In two-pane mode it also moves the highlight by storing the index and
 * invalidating the adapter so every row redraws.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class RoleItemClickListener implements AdapterView.OnItemClickListener {
    final RolePermissionListFragment owner;

    RoleItemClickListener(RolePermissionListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the selected role is only highlighted in two-pane mode
        if (this.owner.activity.isTwoPane()) {
            this.owner.selectedIndex = position;
            this.owner.adapter.notifyDataSetInvalidated();
        }
        this.owner.activity.showRolePermission(this.owner.roleValues[position]);
    }

}
