/*
 * Fetches the permission map for one role id from the service's rolePermissionDao and stores it in
 * the service's permissionsById field, which loadPermissionMap returns right after run.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadPermissionMapTask implements TransactionBody {
	final RolePermissionService2 owner;
	final int roleId;
	
	

	LoadPermissionMapTask( RolePermissionService2 service,  int revoleID   ) {
		 this.owner = service;
		 this.roleId = revoleID;		
	}

	@Override
	public final void run() {
		 owner.permissionsById= owner.rolePermissionDao.getPermissionMap(roleId);
       
	}

}
