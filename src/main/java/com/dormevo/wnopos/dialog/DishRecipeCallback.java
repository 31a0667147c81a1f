package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.bean.InventoryDishRecipe;

/**
 * Called with the recipe line saved in DishRecipeDialog.
 */
public interface DishRecipeCallback {

    void onRecipeChanged(InventoryDishRecipe recipe);
}
