/*
 * Reads the permissions stored for one role id from the owner's rolePermissionDao and writes them
 * as serviceData, with serviceStatus "1", into the map that getRolePermissions returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class RolePermissionsTask implements TransactionBody {
	 final RolePermissionService2 owner;
	final int roleId;
	final Map resultMap;
	

	RolePermissionsTask( RolePermissionService2 service,  int revoleID, Map map  ) {
		 this.owner = service;
		 this.roleId = revoleID;
		 this.resultMap = map;
	}

	@Override
	public final void run() {
		List<RolePermission> permissions = owner.rolePermissionDao.getByRoleId(roleId);
        // Status is written only after the DAO read returns.
        this.resultMap.put("serviceStatus", "1");
        this.resultMap.put("serviceData", permissions);
	}

}
