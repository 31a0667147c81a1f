/*
 * Deletes one check by id and sets serviceStatus to 1; no serviceData is put, so callers receive
 * only the status.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteCheckBody implements TransactionBody {
	final InventoryService service;
	final long checkId;
	final Map result;

	DeleteCheckBody(InventoryService service, long checkId, Map result) {
		this.service = service;
		this.checkId = checkId;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteCheck(checkId);
		result.put("serviceStatus", "1");
	}
}
