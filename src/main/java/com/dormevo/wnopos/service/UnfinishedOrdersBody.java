/*
 * Loads unfinished orders from kitchenDisplayDao and returns them under serviceData with
 * serviceStatus 1; LocalOrderSplit calls execute on it directly, not through daoFactory.execute as
 * for the mark bodies.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class UnfinishedOrdersBody implements TransactionBody {
	final LocalOrderSplit owner;
	final Map result;

	UnfinishedOrdersBody(LocalOrderSplit owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void execute() {
		List<Order> unfinished = owner.kitchenDisplayDao.getUnfinishedOrders();
		result.put("serviceData", unfinished);
		result.put("serviceStatus", "1");
	}
}
