/*
 * Opens the recipe dialog to edit or delete one recipe row. The fragment's shared recipe becomes
 * this row's recipe object, and the fragment's recipe list becomes the item's list, before
 * showRecipeDialog(true) shows the delete control.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Item;

final class RecipeClickListener implements View.OnClickListener {
    final RecipeExpandableAdapter adapter;
    final InventoryDishRecipe recipe;
    final Item item;

    RecipeClickListener(RecipeExpandableAdapter adapter, InventoryDishRecipe recipe,
			Item item) {
		this.adapter = adapter;
		this.recipe = recipe;
		this.item = item;
	}

	@Override   public final void onClick(View v) {
        
        adapter.fragment.recipe = recipe;
        adapter.fragment.recipes = item.getRecipes();
        adapter.fragment.showRecipeDialog(true);
    }
}
