/*
 * Fetches cash close-out records through getByEndDateRange for the given start and end strings and
 * returns them under serviceData with serviceStatus 1. No user data is read; only the close-out
 * records are returned.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ValidateUserTask implements TransactionBody {
	final CashCloseOutService service;
	final String startDate;
	final String endDate;
	final Map result;

	ValidateUserTask(CashCloseOutService service, String startDate,
			String endDate, Map result) {
		this.service = service;
		this.startDate = startDate;
		this.endDate = endDate;
		this.result = result;
	}

	@Override
	public final void execute() {
		List<CashCloseOut> cseOutList = service.cashCloseOutDao.getByEndDateRange(startDate, endDate);
		result.put("serviceData", cseOutList);
		result.put("serviceStatus", "1");
	}
}
