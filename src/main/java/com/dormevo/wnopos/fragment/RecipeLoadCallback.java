/*
 * Carries out the operation named by fragment.action for InventoryRecipeFragment and then
 * refreshes its table. Action 0 saves, 1 updates, 2 deletes and 3 lists the recipes for the dish,
 * using type 0 when fragmentFlag is 8 and 1 otherwise. On serviceStatus "1", the result's
 * serviceData replaces the fragment's recipes; other statuses show a toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class RecipeLoadCallback implements TaskCallback {
    private Map<String, Object> result;

    final InventoryRecipeFragment fragment;

    RecipeLoadCallback(InventoryRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doWork() {
        switch (fragment.action) {
            case 0: {
                result = fragment.service.saveDishRecipe(fragment.recipe);
                break;
            }
            case 1: {
                result = fragment.service.updateDishRecipe(fragment.recipe);
                break;
            }
            case 2: {
                result = fragment.service.deleteDishRecipe(fragment.recipe);
                break;
            }
            case 3: {
                if (fragment.fragmentFlag == 8) {
                    result = fragment.service.listDishRecipes(fragment.dishId, 0);
                } else {
                    result = fragment.service.listDishRecipes(fragment.dishId, 1);
                }
                break;
            }
        }
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) result.get("serviceStatus");
        if ("1".equals(status)) {
            // Save, update and delete results are also loaded as the new list, so their
            // serviceData must hold the whole recipe list. The list is refilled in place because
            // the adapter holds the same instance.
            fragment.recipes.clear();
            fragment.recipes.addAll((List<InventoryDishRecipe>) result.get("serviceData"));
            fragment.adapter.notifyDataSetChanged();

            // The dialog is dismissed only after a write; the initial list load (action 3) runs
            // before any dialog exists.
            if (fragment.action != 3) {
                fragment.editDialog.dismiss();
            }
        } else if ("10".equals(status) || "11".equals(status)) {
            // login session expired
            IntentHelper.openLogin(fragment.activity);
            Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG)
                    .show();
        } else if ("9".equals(status)) {
            Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
