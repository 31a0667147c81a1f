/*
 * Handles the add button on a modifier group header: it copies that modifier's id and recipe list
 * into the owning fragment's shared fields, then opens the recipe dialog in add mode.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Modifier;

import java.util.ArrayList;

final class AddRecipeListener implements View.OnClickListener {
    final ModifierRecipeAdapter adapter;
    final Modifier modifier;
    final int groupPosition;

    AddRecipeListener(ModifierRecipeAdapter adapter, Modifier modifier, int groupPosition) {
        this.adapter = adapter;
        this.modifier = modifier;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        adapter.owner.dishId =(int) modifier.getId();
        adapter.owner.recipe.setDishId(adapter.owner.dishId);
        adapter.owner.recipes = modifier.getRecipes();
        // A modifier with no recipe list gets a fresh empty one, so the dialog is never handed
        // null.
        if (adapter.owner.recipes == null) {
            adapter.owner.recipes = new ArrayList<InventoryDishRecipe>();
        }
        adapter.owner.groupPosition = groupPosition;
        adapter.owner.showRecipeDialog(false);
    }
}
