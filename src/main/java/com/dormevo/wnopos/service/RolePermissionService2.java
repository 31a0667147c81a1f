package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.RolePermissionDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RolePermissionService2 {
    private DaoFactory factory;
    RolePermissionDao rolePermissionDao;
   
    /**
     * Written by LoadPermissionMapTask and returned by loadPermissionMap; null until the first
     * load, replaced on each call.
     */
    Map<Integer, RolePermission> permissionsById;

    public RolePermissionService2() {
        factory = new DaoFactory();
        this.rolePermissionDao = factory.getRolePermissionDao();       
    }

    /**
     * Returns the permissions of a given role id
     *
     * @param roleId role id used
     * @return role permission list
     */
    public final Map<String, Object> getRolePermissions(int roleId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        new RolePermissionsTask(this,roleId,resultMap).run();
                
        return resultMap;
    }

    /**
     * Returns the permission map of a given role id
     *
     * @param roleId role id used
     * @return role permission map
     */
    public final Map<Integer, RolePermission> loadPermissionMap(int roleId) {
        
            // Runs directly, not through runInTransaction; the returned map is the one from the
            // latest call on this instance.
            new LoadPermissionMapTask(this,roleId).run();
                  
        return permissionsById;
    }

    /**
     * Saves role permissions and returns the role permission list
     *
     * @param rolePermission role permission list
     * @return list of role permission
     */
    public final Map<String, Object> saveRolePermissions(List<RolePermission> rolePermission) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
            // Only the save goes through runInTransaction; the reads run directly.
            factory.runInTransaction(
            		new SaveRolePermissionsTask(this,rolePermission,resultMap)
            );
                              
        return resultMap;
    }

}
