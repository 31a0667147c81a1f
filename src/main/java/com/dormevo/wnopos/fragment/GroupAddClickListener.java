/*
 * Prepares an add for one item group and opens the dialog in add mode. It writes the item's id as
 * the dish id into the fragment and its shared recipe. It takes the item's recipe list, or an
 * empty list when that is null, and records the group position.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

import com.dormevo.wnopos.bean.Item;

import java.util.ArrayList;

final class GroupAddClickListener implements View.OnClickListener {
    final RecipeExpandableAdapter adapter;
    final Item item;
    final int groupPosition;

    
    GroupAddClickListener(RecipeExpandableAdapter adapter, Item item, int groupPosition) {
		this.adapter = adapter;
		this.item = item;
		this.groupPosition = groupPosition;
	}

	@Override public final void onClick(View v) {
        
        // The long item id is narrowed to int, so an id beyond int range wraps.
        adapter.fragment.dishId = (int) item.getId();
        adapter.fragment.recipe.setDishId(adapter.fragment.dishId);
        adapter.fragment.recipes = item.getRecipes();
        if(adapter.fragment.recipes == null) {
            adapter.fragment.recipes = new ArrayList<>();
        }
        adapter.fragment.groupPosition = groupPosition;
        adapter.fragment.showRecipeDialog(false);
    }
}
