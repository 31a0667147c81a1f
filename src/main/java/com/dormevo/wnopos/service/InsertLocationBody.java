/*
 * Inserts a location by name, then returns the full refreshed location list under serviceData with
 * serviceStatus 1, read after the insert so it includes the new entry.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class InsertLocationBody implements TransactionBody {
	final InventoryService service;
	final String name;
	final Map result;

	InsertLocationBody(InventoryService service, String name, Map result) {
		this.service = service;
		this.name = name;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.insertLocation(name);
		result.put("serviceStatus", "1");
		result.put("serviceData", service.inventoryDao.queryLocations());
	}
}
