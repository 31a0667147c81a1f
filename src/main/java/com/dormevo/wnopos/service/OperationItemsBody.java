/*
 * Returns the operation items for a given long id and int type code from queryOperationItems under
 * serviceData with serviceStatus 1; both values are forwarded unchanged.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OperationItemsBody implements TransactionBody {
	final InventoryService service;
	final Map result;
	final long id;
	final int type;

	OperationItemsBody(InventoryService service, Map result, long id, int type) {
		this.service = service;
		this.result = result;
		this.id = id;
		this.type = type;
	}

	@Override
	public final void execute() {
		result.put("serviceData",
				service.inventoryDao.queryOperationItems(id, type));
		result.put("serviceStatus", "1");
	}
}
