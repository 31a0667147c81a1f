/*
 * Loads the items for one category id through deviceDao.listByCategory, caches them in the owner's
 * items field and returns that list under serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ItemsBody implements TransactionBody {
	final LocalLookup owner;
	final long id;
	final Map result;

	ItemsBody(LocalLookup owner, long id, Map result) {
		this.owner = owner;
		this.id = id;
		this.result = result;
	}

	@Override
	public final void execute() {
		owner.items = owner.deviceDao.listByCategory(id);
		result.put("serviceStatus", "1");
		result.put("serviceData", owner.items);
	}
}
