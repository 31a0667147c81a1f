/*
 * Deletes a recipe and returns the refreshed dish list under serviceData; the modifier variant
 * runs the same delete but returns modifiers, so the class chosen decides which list comes back.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteRecipeBody implements TransactionBody {
	final InventoryService service;
	final InventoryDishRecipe recipe;
	final Map result;

	DeleteRecipeBody(InventoryService service, InventoryDishRecipe recipe,
			Map result) {
		this.service = service;
		this.recipe = recipe;
		this.result = result;
	}

	@Override
	public final void execute() {
		service.inventoryDao.deleteRecipe(recipe);
		result.put("serviceData", service.inventoryDao.queryDishes());
		result.put("serviceStatus", "1");
	}
}
