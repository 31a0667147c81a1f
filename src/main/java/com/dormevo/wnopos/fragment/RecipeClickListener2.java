/*
 * Handles a tap on a recipe row under a modifier: it makes that recipe the owner's current recipe
 * with type 1, points recipes at the modifier's list and opens the dialog in edit mode.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Modifier;

final class RecipeClickListener2 implements View.OnClickListener {
    final ModifierRecipeAdapter adapter;
    final InventoryDishRecipe recipe;
    final Modifier modifier;

    RecipeClickListener2(ModifierRecipeAdapter adapter, InventoryDishRecipe recipe, Modifier modifier) {
        this.adapter = adapter;
        this.recipe = recipe;
        this.modifier = modifier;
    }

    @Override
    public final void onClick(View v) {
        adapter.owner.recipe = recipe;
        adapter.owner.recipe.setTypeId(1);
        adapter.owner.recipes = modifier.getRecipes();
        adapter.owner.showRecipeDialog(true);
    }
}
