/*
 * Deletes one adjustment by id and sets serviceStatus to 1; no serviceData is put, so callers
 * receive only the status.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteAdjustBody implements TransactionBody {
	final InventoryService service;
	final long adjustId;
	final Map result;

	DeleteAdjustBody(InventoryService service, long adjustId, Map result) {
		this.service = service;
		this.adjustId = adjustId;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteAdjust(adjustId);
		result.put("serviceStatus", "1");
	}
}
