/*
 * Fills one recipe table row for InventoryRecipeFragment with the item name, the unit and the
 * quantity, formatted by the activity's formatPrice.
 */
package com.dormevo.wnopos.fragment;

import android.widget.TextView;

import com.dormevo.wnopos.adapter.RowBinder;
import com.dormevo.wnopos.bean.InventoryDishRecipe;

import java.util.List;

final class RecipeRowBinder implements RowBinder {
    final InventoryRecipeFragment fragment;

    RecipeRowBinder(InventoryRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindRow(Object obj, List viewWrapper) {
        // The row list must hold at least three TextViews, in the order name, unit, quantity.
        InventoryDishRecipe recipe = (InventoryDishRecipe) obj;
        ((TextView) viewWrapper.get(0)).setText(recipe.getItemName());
        ((TextView) viewWrapper.get(1)).setText(recipe.getUnit());
        ((TextView) viewWrapper.get(2)).setText(fragment.activity.formatPrice(recipe.getQty()));
    }
}
