/*
 * Carries out the recipe operation chosen by owner.recipeStatus for InventoryDishRecipeFragment
 * and then reloads its expandable list. Each operation calls the dish variant when fragmentFlag is
 * 0 and the modifier variant otherwise, and status 3 lists the recipes for owner.dishId. On
 * serviceStatus "1", serviceData refills the displayed and full lists in place, the adapter is
 * notified and the stored group is re-expanded. After a write, the dialog is also closed.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class RecipeRequestCallback implements TaskCallback {
    private Map<String, Object> result;

    final InventoryDishRecipeFragment owner;

    RecipeRequestCallback(InventoryDishRecipeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void doWork() {
        // recipeStatus, recipe and dishId are read here, so the caller must set them before
        // starting the task; an unknown status leaves result null.
        switch (this.owner.recipeStatus) {
            case 0:
                if (this.owner.fragmentFlag == 0) {
                    this.result = this.owner.dataSource.saveDishRecipe(this.owner.recipe);
                } else {
                    this.result = this.owner.dataSource.saveModifierRecipe(this.owner.recipe);
                }
                break;
            case 1:
                if (this.owner.fragmentFlag == 0) {
                    this.result = this.owner.dataSource.updateDishRecipe(this.owner.recipe);
                } else {
                    this.result = this.owner.dataSource.updateModifierRecipe(this.owner.recipe);
                }
                break;
            case 2:
                if (this.owner.fragmentFlag == 0) {
                    this.result = this.owner.dataSource.deleteDishRecipe(this.owner.recipe);
                } else {
                    this.result = this.owner.dataSource.deleteModifierRecipe(this.owner.recipe);
                }
                break;
            case 3:
                if (this.owner.fragmentFlag == 0) {
                    this.result = this.owner.dataSource.listDishRecipes(this.owner.dishId, 0);
                } else {
                    this.result = this.owner.dataSource.listDishRecipes(this.owner.dishId, 1);
                }
                break;
        }
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.result.get("serviceStatus");
        if ("1".equals(status)) {

            // Write results are read as the whole updated list for the screen: dishes for flag 0
            // and modifiers for flag 1.
            if (this.owner.fragmentFlag == 0) {
                this.owner.displayedItems.clear();
                this.owner.displayedItems.addAll((List) this.result
                        .get("serviceData"));
                this.owner.allItems.clear();
                this.owner.allItems.addAll(this.owner.displayedItems);

                this.owner.itemAdapter.notifyDataSetChanged();
                // This re-expands owner.groupPosition, the value last stored by AddRecipeListener,
                // so the group where a recipe was added stays open.
                this.owner.expandableList.expandGroup(this.owner.groupPosition);
            } else if (this.owner.fragmentFlag == 1) {
                this.owner.displayedModifiers.clear();
                this.owner.displayedModifiers.addAll((List<Modifier>) this.result
                        .get("serviceData"));
                this.owner.allModifiers.clear();
                this.owner.allModifiers.addAll(this.owner.displayedModifiers);

                this.owner.modifierAdapter.notifyDataSetChanged();
                this.owner.expandableList.expandGroup(this.owner.groupPosition);
            }

            // Status 3 is a list-only reload, so no dialog is closed.
            if (this.owner.recipeStatus != 3) {
                this.owner.recipeDialog.dismiss();
            }
        } else if ("10".equals(status) || "11".equals(status)) {
            // login session expired
            IntentHelper.openLogin(this.owner.activity);
            Toast.makeText(this.owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.owner.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.owner.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
        }
    }
}
