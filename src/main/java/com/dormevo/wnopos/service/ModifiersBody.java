/*
 * Returns the modifier list from queryModifiers under serviceData with serviceStatus 1, reading
 * only and taking no filter.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ModifiersBody implements TransactionBody {
	final InventoryService service;
	final Map result;

	ModifiersBody(InventoryService service, Map result) {
		this.service = service;
		this.result = result;
	}

	@Override
	public final void execute() {
		result.put("serviceData", service.inventoryDao.queryModifiers());
		result.put("serviceStatus", "1");
	}
}
