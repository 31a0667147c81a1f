/*
 * Loads the top-level list for InventoryDishRecipeFragment and installs the matching adapter.
 * doWork fetches dishes when fragmentFlag is 0 and modifiers when it is 1. On serviceStatus "1",
 * onWorkFinished stores serviceData as the displayed list, adds it to the full list, sets a new
 * adapter and expands all groups. Any other status shows a toast, and 10 or 11 also open the login
 * screen.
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

final class RecipeDataCallback implements TaskCallback {
    /**
     * doWork writes this and onWorkFinished reads it, so doWork must run first; for any other flag
     * it stays null.
     */
    private Map<String, Object> result;

    final InventoryDishRecipeFragment owner;

    RecipeDataCallback(InventoryDishRecipeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void doWork() {
        switch (this.owner.fragmentFlag) {
            case 0:
                this.result = this.owner.dataSource.listDishes();
                break;
            case 1:
                this.result = this.owner.dataSource.listDishModifiers();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onWorkFinished() {
        String status = (String) this.result.get("serviceStatus");
        if ("1".equals(status)) {
            switch (this.owner.fragmentFlag) {
                case 0:
                    this.owner.displayedItems = (List) this.result.get("serviceData");
                    // allItems is appended to, not replaced, so the fetched elements are added to
                    // whatever it already holds.
                    this.owner.allItems.addAll(this.owner.displayedItems);
                    this.owner.itemAdapter = new RecipeExpandableAdapter(this.owner);
                    this.owner.expandableList.setAdapter(this.owner.itemAdapter);
                    this.owner.expandableList.setGroupIndicator(null);
                    this.owner.expandableList.setChildIndicator(null);
                    this.owner.expandableList.setDividerHeight(1);
                    // Groups are expanded only after setAdapter, since expansion needs the
                    // adapter's groups.
                    InventoryDishRecipeFragment.expandAllGroups(this.owner);
                    break;
                case 1:
                    // The unchecked cast relies on the service putting a List<Modifier> under
                    // serviceData.
                    this.owner.displayedModifiers = (List<Modifier>) this.result.get("serviceData");
                    this.owner.allModifiers.addAll(this.owner.displayedModifiers);
                    this.owner.modifierAdapter = new ModifierRecipeAdapter(this.owner);
                    this.owner.expandableList.setAdapter(this.owner.modifierAdapter);
                    this.owner.expandableList.setGroupIndicator(null);
                    this.owner.expandableList.setChildIndicator(null);
                    this.owner.expandableList.setDividerHeight(1);
                    InventoryDishRecipeFragment.expandAllGroups(this.owner);
                    break;
            }
        } else if ("10".equals(status) || "11".equals(status)) {
            // login session expired
            IntentHelper.openLogin(this.owner.activity);
            Toast.makeText(this.owner.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
        } else if ("9".equals(status)) {
            Toast.makeText(this.owner.activity, R.string.errorServerExcetpion,
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.owner.activity, R.string.errorServer, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
