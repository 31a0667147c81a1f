/*
 * Caches one permission row's name label and checkbox in the row view's tag, so recycled rows skip
 * findViewById.
 */
package com.dormevo.wnopos.fragment;

import android.widget.CheckBox;
import android.widget.TextView;

final class PermissionViewHolder {

    TextView nameView;

    CheckBox checkBox;

    final RolePermissionAdapter owner;

    PermissionViewHolder(RolePermissionAdapter owner) {
        this.owner = owner;
    }

}
