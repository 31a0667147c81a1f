/*
 * Looks up a user at login through the server LoginService or the local RolePermissionService,
 * depending on isEnableServer at call time. Role permissions are loaded from the local service
 * only.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.service.RolePermissionService;
import com.dormevo.wnopos.service2.LoginService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class RolePermissionFacade2 {
    private LoginService remoteRolePermission;
    private RolePermissionService localRolePermission;
    private Context context;
    private AppPreferences settings;

    public RolePermissionFacade2(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteRolePermission = new LoginService(this.context);
        this.localRolePermission = new RolePermissionService();
    }

    /**
     * Only the username is sent: login on the server, findUser locally; no password passes through
     * this method.
     */
    public final Map<String, Object> login(String username) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteRolePermission.login(username);
        } else {
            mapResponse = this.localRolePermission.findUser(username);
        }
        return mapResponse;
    }

    /**
     * Always local, even in server mode; the result is a map keyed by Integer for the given role
     * id.
     */
    public final Map<Integer, RolePermission> getRolePermissionMap(int roleId) {
        Map<Integer, RolePermission> mapResponse = this.localRolePermission.loadRolePermissions(roleId);
        return mapResponse;
    }
}
