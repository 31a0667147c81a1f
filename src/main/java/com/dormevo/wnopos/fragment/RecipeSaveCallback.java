/*
 * Turns a save from DishRecipeDialog into a status code on the fragment and then starts the recipe
 * request.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.dialog.DishRecipeCallback;

final class RecipeSaveCallback implements DishRecipeCallback {
    final InventoryDishRecipeFragment fragment;

    RecipeSaveCallback(InventoryDishRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecipeChanged(InventoryDishRecipe recipe) {
        // 0: new recipe, 1: changed recipe, 2: zero quantity
        fragment.recipeStatus = 1;
        if (recipe.getId() == 0L) {
            fragment.recipeStatus = 0;
        }

        // This check comes last, so a zero quantity wins: a new recipe (id 0) with qty 0.0 ends
        // with status 2, not 0.
        if (recipe.getQty() == 0.0) {
            fragment.recipeStatus = 2;
        }
        InventoryDishRecipeFragment.startRecipeRequest(fragment);
    }
}
