/*
 * Click handler bound to one permission row's checkbox that flips that permission's show flag in
 * memory; nothing is sent to the server until the edit fragment's save task runs.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.RolePermission;

final class PermissionCheckListener implements View.OnClickListener {
    final RolePermission permission;
    final RolePermissionAdapter adapter;

    PermissionCheckListener(RolePermissionAdapter adapter, RolePermission permission) {
        this.adapter = adapter;
        this.permission = permission;
    }

    @Override
    public void onClick(View view) {
        this.permission.setShow(!this.permission.isShow());
        if (!this.permission.isShow()) {
            this.permission.setManagerPermission(false);
            // Only the off path redraws the list, because the manager flag changed as well; when
            // turning on, the checkbox already shows its own new state.
            this.adapter.notifyDataSetChanged();
        }
    }
}
