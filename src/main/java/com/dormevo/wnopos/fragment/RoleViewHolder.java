/*
 * Holds one role row's name label and background layout, kept in the row view's tag by
 * RoleListAdapter.
 */
package com.dormevo.wnopos.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RoleViewHolder {
    TextView nameView;
    LinearLayout layout;
    final RolePermissionListFragment owner;

    RoleViewHolder(RolePermissionListFragment owner) {
        this.owner = owner;
    }

}
