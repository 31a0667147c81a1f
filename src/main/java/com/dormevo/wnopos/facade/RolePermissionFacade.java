/*
 * Reads and saves the permissions attached to a role, sending each call to the remote
 * role-permission service in server mode or to the local service otherwise. A separate method
 * returns a local map of permissions keyed by an integer, independent of the mode.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.service.RolePermissionService2;
import com.dormevo.wnopos.service2.RemoteRolePermissionService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RolePermissionFacade {
    private AppPreferences settings;
    private Context context;
    private RemoteRolePermissionService rolePermissionCrossService;
    private RolePermissionService2 rolePermissionService;

    public RolePermissionFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.rolePermissionCrossService = new RemoteRolePermissionService(context);
        this.rolePermissionService = new RolePermissionService2();
    }

    /**
     * Returns the backend's result map for the role. Compare loadRolePermissions, which returns
     * typed objects from local data only.
     */
    public Map<String, Object> loadRolePermissionById(int roleId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = rolePermissionCrossService.fetchRolePermissions(roleId);
        } else {
            result = rolePermissionService.getRolePermissions(roleId);
        }
        return result;

    }

    public Map<Integer, RolePermission> loadRolePermissions(int roleId) {
        return rolePermissionService.loadPermissionMap(roleId);
    }

    /**
     * The whole list is saved in one call, so each backend receives every permission of the change
     * at once.
     */
    public Map<String, Object> saveRolePermissions(List<RolePermission> rolePermissionList) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = rolePermissionCrossService.saveRolePermissions(rolePermissionList);
        } else {
            result = rolePermissionService.saveRolePermissions(rolePermissionList);
        }
        return result;
    }

}
