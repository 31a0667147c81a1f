/*
 * Loads the permission map for one role id and writes it straight into the service's
 * rolePermissions field instead of a result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class RolePermissionLoadTask implements TransactionBody {
    final RolePermissionService service;
    final int roleId;

    RolePermissionLoadTask(RolePermissionService service, int i) {
        this.service = service;
        this.roleId = i;
    }

    @Override
    public final void run() {
        this.service.rolePermissions = this.service.permissionDao.getPermissionMap(this.roleId);
    }
}
