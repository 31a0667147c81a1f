/*
 * Returns the check records between startDate and endDate under serviceData with serviceStatus 1;
 * both date strings go to queryChecks unchanged.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CheckReportBody implements TransactionBody {
	final InventoryService service;
	final Map result;
	final String startDate;
	final String endDate;

	CheckReportBody(InventoryService service, Map result, String startDate,
			String endDate) {
		this.service = service;
		this.result = result;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public final void execute() {
		result.put("serviceStatus", "1");
		result.put("serviceData",
				service.inventoryDao.queryChecks(startDate, endDate));
	}
}
