/*
 * Deletes a batch of adjustments by handing the whole list to deleteAdjusts in one call, then sets
 * serviceStatus to 1 with no serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteAdjustsBody implements TransactionBody {
	final InventoryService service;
	final List adjusts;
	final Map result;

	DeleteAdjustsBody(InventoryService service, List adjusts, Map result) {
		this.service = service;
		this.adjusts = adjusts;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteAdjusts(adjusts);
		result.put("serviceStatus", "1");
	}
}
