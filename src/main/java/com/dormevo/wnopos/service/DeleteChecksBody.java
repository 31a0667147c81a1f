/*
 * Deletes a batch of checks by handing the whole list to deleteChecks in one call, then sets
 * serviceStatus to 1 with no serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteChecksBody implements TransactionBody {
	final InventoryService service;
	final List checks;
	final Map result;

	DeleteChecksBody(InventoryService service, List checks, Map result) {
		this.service = service;
		this.checks = checks;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteChecks(checks);
		result.put("serviceStatus", "1");
	}
}
