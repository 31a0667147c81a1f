/*
 * Turns a change reported by the recipe dialog into an action for InventoryRecipeFragment and
 * starts the task.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.dialog.DishRecipeCallback;

final class RecipeSavedListener implements DishRecipeCallback {
    final InventoryRecipeFragment fragment;

    RecipeSavedListener(InventoryRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecipeChanged(InventoryDishRecipe recipe) {
        // The action defaults to update; id 0 makes it a save and quantity 0 a delete. The
        // quantity check comes last and wins, so a new recipe with qty 0 gives action 2.
        fragment.action = 1;
        if (recipe.getId() == 0) {
            fragment.action = 0;
        }
        if (recipe.getQty() == 0) {
            fragment.action = 2;
        }
        fragment.loadRecipes();
    }
}
