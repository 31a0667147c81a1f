package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

/**
 * Opens the close-out with its start cash, then reads the open one back through the DAO.
 */
final class CashCloseOutTask implements TransactionBody {
	final CashCloseOutService service;
	final CashCloseOut closeOut;
	final Map result;
	CashCloseOutTask(final CashCloseOutService service, final CashCloseOut closeOut, final Map result) {
		this.service = service;
		this.closeOut = closeOut;
		this.result = result;
	}
	@Override
	public final void execute() {
		service.cashCloseOutDao.insert(closeOut);
	    // Unlike the other tasks, serviceData here is a single CashCloseOut, not a list.
	    CashCloseOut obj = service.cashCloseOutDao.getOpenCloseOut();
		result.put("serviceData", obj);
		result.put("serviceStatus", "1");
	}
}
