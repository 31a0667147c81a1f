/*
 * Deletes closed orders through the hub's orderDao for a start and end date, store code and
 * operator id, then marks the result map with serviceStatus "1". No serviceData is written.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class StoreUpdateTask implements TransactionBody {
	final OrderController hub;
	final String startDate;
	final String endDate;
	final String storeCode;
	final String operatorId;
	final Map resultMap;

	/**
	 * All four strings are passed to deleteClosedOrders unchanged and in this order.
	 */
	StoreUpdateTask(OrderController hub, String startDate, String endDate,
					String storeCode, String operatorId, Map resultMap) {
		this.hub = hub;
		this.startDate = startDate;
		this.endDate = endDate;
		this.storeCode = storeCode;
		this.operatorId = operatorId;
		this.resultMap = resultMap;
	}

	@Override
	public final void run() {
		hub.orderDao.deleteClosedOrders(this.startDate, this.endDate,
				this.storeCode, this.operatorId);
		// Reached only if deleteClosedOrders returns normally; an exception leaves serviceStatus
		// unset.
		this.resultMap.put("serviceStatus", "1");
	}
}
