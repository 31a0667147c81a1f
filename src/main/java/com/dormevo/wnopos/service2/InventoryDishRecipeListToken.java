/*
 * Makes List<InventoryDishRecipe> available to Gson at runtime as a TypeToken subclass, and stores
 * the InventoryService passed to it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class InventoryDishRecipeListToken extends TypeToken<List<InventoryDishRecipe>> {
    final InventoryService inventoryService;

    InventoryDishRecipeListToken(InventoryService inventoryService) {
        this.inventoryService = inventoryService;
    }
}
