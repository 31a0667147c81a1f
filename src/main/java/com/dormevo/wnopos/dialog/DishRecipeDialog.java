/*
 * Edits one InventoryDishRecipe in place and hands that same object back. The constructor fills
 * the item spinner from inventoryItems in list order, so spinner position i always stands for
 * inventoryItems.get(i). It then loads the line through setRecipe and setRecipes, which can be
 * called again later to reuse the dialog for another line. The recipes list is read only by the
 * duplicate check at Save. Save and Delete both end in report, which calls the callback if one is
 * set and then dismisses.
 */
package com.dormevo.wnopos.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.InventoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one recipe line: the stock item and its quantity. Save writes them into the recipe given
 * and passes it to the callback; Delete passes it with quantity 0, which the callback treats as a
 * delete. An empty quantity, or an item another line of the recipe already uses, is marked and keeps
 * the dialog open.
 */
public final class DishRecipeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The line being edited. Save and Delete change this object and pass the same instance to the
     * callback.
     */
    private InventoryDishRecipe recipe;

    /**
     * All lines of the dish, read only by the duplicate check at Save. A line counts as another
     * line when its id differs from the edited recipe's id.
     */
    private List<InventoryDishRecipe> recipes;

    /**
     * Same order as the spinner entries, so a spinner position indexes this list directly.
     */
    private List<InventoryItem> inventoryItems;

    private DishRecipeCallback callback;

    private Spinner itemSpinner;

    private EditText qtyField;

    private Button saveButton;

    private Button deleteButton;

    private Button cancelButton;

    public DishRecipeDialog(Activity activity, InventoryDishRecipe recipe,
            List<InventoryDishRecipe> recipes, List<InventoryItem> inventoryItems, String title) {
        super(activity, R.layout.dialog_dish_recipe);
        setTitle(title);
        this.inventoryItems = inventoryItems;

        itemSpinner = (Spinner) findViewById(R.id.spInventoryItem);
        List<String> names = new ArrayList<String>();
        for (InventoryItem item : inventoryItems) {
            names.add(item.getItemName());
        }
        itemSpinner.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_dropdown_item, names));
        qtyField = (EditText) findViewById(R.id.valQty);

        saveButton = (Button) findViewById(R.id.btnSave);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // setRecipe writes into the spinner and qtyField, so it must run after both are found
        // above.
        setRecipe(recipe);
        setRecipes(recipes);
    }

    public void setRecipe(InventoryDishRecipe recipe) {
        this.recipe = recipe;
        qtyField.setError(null);
        // Id 0 marks a new line, so its quantity field starts empty instead of showing a formatted
        // 0.
        qtyField.setText(recipe.getId() == 0L ? "" : NumberUtil.formatQty(recipe.getQty()));
        // If no item matches the recipe's itemId, the spinner keeps its current selection.
        for (int i = 0; i < inventoryItems.size(); i++) {
            if (inventoryItems.get(i).getId() == recipe.getItemId()) {
                itemSpinner.setSelection(i);
                break;
            }
        }
    }

    public void setRecipes(List<InventoryDishRecipe> recipes) {
        this.recipes = recipes;
    }

    public void setDeleteVisible(boolean visible) {
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCallback(DishRecipeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            String qty = qtyField.getText().toString();
            int position = itemSpinner.getSelectedItemPosition();
            // A position below 0 means nothing is selected, as with an empty inventory list. The
            // error goes on the quantity field in either case.
            if (TextUtils.isEmpty(qty) || position < 0) {
                qtyField.setError(resources.getString(R.string.errorEmpty));
                return;
            }
            InventoryItem item = inventoryItems.get(position);
            // Example: the edited line has id 5 and another line with id 8 already uses item 12,
            // so picking item 12 is rejected. The line with id 5 itself is skipped.
            for (InventoryDishRecipe other : recipes) {
                if (other.getId() != recipe.getId() && other.getItemId() == item.getId()) {
                    qtyField.setError(resources.getString(R.string.error_repeat));
                    return;
                }
            }
            // The recipe is written only after both checks pass, so a rejected Save leaves it
            // unchanged.
            recipe.setItemId(item.getId());
            recipe.setItemName(item.getItemName());
            recipe.setUnit(item.getStockUnit());
            recipe.setQty(NumberUtil.toDouble(qty));
            report();
        } else if (view == deleteButton) {
            // Only the quantity changes; the item id, name and unit keep their previous values.
            recipe.setQty(0.0);
            report();
        } else if (view == cancelButton) {
            dismiss();
        }
    }

    /**
     * The dialog closes whether or not a callback is set.
     */
    private void report() {
        if (callback != null) {
            callback.onRecipeChanged(recipe);
        }
        dismiss();
    }
}
