/*
 * Returns the transfer records between startDate and endDate under serviceData with serviceStatus
 * 1; both date strings go to queryTransfers unchanged.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class TransferReportBody implements TransactionBody {
	final InventoryService service;
	final Map result;
	final String startDate;
	final String endDate;

	TransferReportBody(InventoryService service, Map result, String startDate,
			String endDate) {
		this.service = service;
		this.result = result;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public final void execute() {
		result.put("serviceData",
				service.inventoryDao.queryTransfers(startDate, endDate));
		result.put("serviceStatus", "1");
	}
}
