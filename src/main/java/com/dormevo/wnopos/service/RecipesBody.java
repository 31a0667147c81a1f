/*
 * Returns recipes for an int id and int type code from queryRecipes under serviceData with
 * serviceStatus 1, forwarding both values unchanged.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class RecipesBody implements TransactionBody {
	final InventoryService service;
	final Map result;
	final int id;
	final int type;

	RecipesBody(InventoryService service, Map result, int id, int type) {
		this.service = service;
		this.result = result;
		this.id = id;
		this.type = type;
	}

	@Override
	public final void execute() {
		result.put("serviceData",
				service.inventoryDao.queryRecipes(id, type));
		result.put("serviceStatus", "1");
	}
}
