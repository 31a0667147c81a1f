/*
 * Reloads all categories into the owner's categories field and returns that same list under
 * serviceData, so each call replaces the cached list.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CategoriesBody implements TransactionBody {
	final LocalLookup owner;
	final Map result;

	CategoriesBody(LocalLookup owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void execute() {
		owner.categories = owner.categoryDao.findAll();
		result.put("serviceStatus", "1");
		result.put("serviceData", owner.categories);
	}
}
