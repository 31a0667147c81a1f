/*
 * Finds users by name and loads role permissions, running both tasks directly. The permission load
 * returns through the shared rolePermissions field: the task sets it and the method then reads it.
 * The field keeps the last loaded map between calls.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.RolePermissionDao;
import com.dormevo.wnopos.database.UserDao;

import java.util.HashMap;
import java.util.Map;

public final class RolePermissionService {
    /**
     * This is null until loadRolePermissions first runs, and each load replaces it.
     */
    Map<Integer, RolePermission> rolePermissions;
    private DaoFactory facade = new DaoFactory();
    UserDao userDao = this.facade.getUserDao();
    RolePermissionDao permissionDao = this.facade.getRolePermissionDao();

    public final Map<String, Object> findUser(String username) {
        Map<String, Object> result = new HashMap();
        new UserFindTask(this, username, result).run();
        return result;
    }

    public final Map<Integer, RolePermission> loadRolePermissions(int roleId) {
        new RolePermissionLoadTask(this, roleId).run();
        return this.rolePermissions;
    }
}
