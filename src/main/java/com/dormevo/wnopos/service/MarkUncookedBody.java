/*
 * Marks the listed order items of one order as uncooked through kitchenDisplayDao and sets
 * serviceStatus to 1; LocalOrderSplit hands it to daoFactory.execute instead of calling execute
 * directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class MarkUncookedBody implements TransactionBody {
	final LocalOrderSplit owner;
	final List itemIds;
	final Long orderId;
	final Map result;

	MarkUncookedBody(LocalOrderSplit owner, List itemIds,
			Long orderId, Map result) {
		this.owner = owner;
		this.itemIds = itemIds;
		this.orderId = orderId;
		this.result = result;
	}

	@Override
	public final void execute() {
		owner.kitchenDisplayDao.markItemsUncooked(itemIds, orderId);
		result.put("serviceStatus", "1");
	}
}
