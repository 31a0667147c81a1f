package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveRolePermissionsTask implements TransactionBody {

	final RolePermissionService2  owner;
	final List permissions;
	final Map resultMap;

	SaveRolePermissionsTask( RolePermissionService2 service, List<RolePermission> rolePermission, Map map  ) {
		 this.owner = service;
		 this.permissions = rolePermission;
		 this.resultMap = map;
	}

	@Override
	public final void run() {
		//save permissions and get role permissions list
        owner.rolePermissionDao.save(permissions);
        // Read after the save, in the same task, so serviceData is the saved role's stored state.
        List<RolePermission> permissions = owner.rolePermissionDao
                .getByRoleId(((RolePermission) this.permissions.get(0)).getRoleId());
        this.resultMap.put("serviceStatus", "1");
        this.resultMap.put("serviceData", permissions);
	}

}
