/*
 * Inserts a recipe, then returns the refreshed dish list under serviceData; the modifier variant
 * makes the same insert but returns modifiers, so the class chosen decides the returned list.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SaveRecipeBody implements TransactionBody {
	final InventoryService service;
	final InventoryDishRecipe recipe;
	final Map result;

	SaveRecipeBody(InventoryService service, InventoryDishRecipe recipe,
			Map result) {
		this.service = service;
		this.recipe = recipe;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.insertRecipe(recipe);
		result.put("serviceData", service.inventoryDao.queryDishes());
		result.put("serviceStatus", "1");
	}
}
