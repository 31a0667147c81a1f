/*
 * Two calls to the inherited send for role permissions: fetch sends one role id, and save sends a
 * whole list. Both pass the "function" marker with a token built without a service reference.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.RolePermission;

import java.util.List;
import java.util.Map;

/**
 * Client for the role permission endpoints (rolePermissionService/...).
 */
public final class RemoteRolePermissionService extends ServiceClientBase {

    public RemoteRolePermissionService(Context context) {
        super(context);
    }

    public final Map<String, Object> fetchRolePermissions(int roleId) {
        return send("rolePermissionService/fetch.action", body("roleId", roleId), "function",
                new RolePermissionListTypeA().getType());
    }

    /** Replaces the permissions of the roles in the list. */
    public final Map<String, Object> saveRolePermissions(List<RolePermission> rolePermissions) {
        // The whole list travels in one request under "rolePermissionList".
        return send("rolePermissionService/update.action", body("rolePermissionList", rolePermissions), "function",
                new RolePermissionListTypeB().getType());
    }
}
