/*
 * Inserts a recipe through the same insertRecipe call used for dishes, then returns the refreshed
 * modifier list under serviceData with serviceStatus 1.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveRecipeModifiersBody implements TransactionBody {
	final InventoryService service;
	final InventoryDishRecipe recipe;
	final Map result;

	SaveRecipeModifiersBody(InventoryService service,
			InventoryDishRecipe recipe, Map result) {
		this.service = service;
		this.recipe = recipe;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.insertRecipe(recipe);
		result.put("serviceData", service.inventoryDao.queryModifiers());
		result.put("serviceStatus", "1");
	}
}
