/*
 * Lists the recipe lines of one dish in a table and lets the user add, edit or delete them through
 * a DishRecipeDialog. The dish id and a flag come from the arguments; the flag picks the title and
 * the recipe type (0 when it equals 8, otherwise 1). One shared recipe object is either filled
 * from a tapped row or cleared for a new line, then handed to the dialog. When the dialog reports
 * a change, RecipeSavedListener sets action and calls loadRecipes, whose callback runs the save,
 * update, delete or list call and refills recipes.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.dialog.DishRecipeDialog;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;
import java.util.List;

public final class InventoryRecipeFragment extends Fragment implements AdapterView.OnItemClickListener {

    InventoryActivity activity;
    InventoryFacade service;

    TableAdapter2<InventoryDishRecipe> adapter;
    List<InventoryDishRecipe> recipes;
    int dishId;
    /**
     * This is the operation for the next RecipeLoadCallback run: 0 save, 1 update, 2 delete, 3
     * list. It must be set before loadRecipes is called.
     */
    int action;
    private String[] titles;
    private int[] titleWidths;

    DishRecipeDialog editDialog;
    private ListView listView;

    /**
     * This is the single recipe being edited. Its dish id and type are set once in
     * onActivityCreated; its item fields and id are overwritten on each tap.
     */
    InventoryDishRecipe recipe;

    int fragmentFlag;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        titles = getResources().getStringArray(R.array.dishMetTitles);
        titleWidths = getResources().getIntArray(R.array.dishMetTitleWidths);

        Bundle args = getArguments();
        // The arguments Bundle must hold cId and fragmentFlag; a missing key reads as 0.
        dishId = args.getInt("cId");
        fragmentFlag = args.getInt("fragmentFlag");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_table_with_tip, container, false);
        listView = (ListView) view.findViewById(R.id.lv_table);
        return view;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (InventoryActivity) activity;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        service = new InventoryFacade(activity);

        recipe = new InventoryDishRecipe();
        recipe.setDishId(dishId);

        if (fragmentFlag == 8) {
            activity.setTitle(R.string.inventoryItemRecipe);
            recipe.setTypeId(0);
        } else {
            activity.setTitle(R.string.inventoryModifierRecipe);
            recipe.setTypeId(1);
        }

        // The same list instance is given to the adapter and later cleared and refilled in place,
        // so it must not be replaced.
        recipes = new ArrayList<InventoryDishRecipe>();
        setupAdapter();
        listView.setOnItemClickListener(this);

        // Action 3 makes the first task fetch the list instead of writing.
        action = 3;
        loadRecipes();

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem item = menu.add(17, 0, 0,
                R.string.menuAdd);
        item.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        item.setIcon(R.drawable.add);
    }

    public final void showEditDialog(boolean isActive) {

        // The dialog is created once and reused; later calls only refresh its recipe, its list and
        // whether the delete button shows.
        if (editDialog != null) {
            editDialog.setDeleteVisible(isActive);
            if (isActive) {
                // editing an existing recipe
                editDialog.setRecipe(recipe);
            } else {
                // adding a new recipe, so clear the recipe id
                recipe.setId(0);
                editDialog.setRecipe(recipe);
            }
            editDialog.setRecipes(recipes);
        } else {
            String title;
            if (fragmentFlag == 8) {
                title = getString(R.string.inventoryItemRecipe);
            } else {
                title = getString(R.string.inventoryModifierRecipe);
            }
            editDialog = new DishRecipeDialog(activity, recipe, recipes, activity.getInventoryItems(), title);
            editDialog.setDeleteVisible(isActive);
            editDialog.setCallback(new RecipeSavedListener(this));
        }

        editDialog.show();
    }

    final void loadRecipes() {
        ProgressDialogTask task = new ProgressDialogTask(new RecipeLoadCallback(this),
                activity, (byte) 0);
        // This uses the parallel thread pool rather than AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the table header, so data rows are offset by one; tapping position 3, for
        // example, edits recipes.get(2).
        if (position > 0) {
            InventoryDishRecipe rec = recipes.get(position - 1);
            recipe.setItemId(rec.getItemId());
            recipe.setItemName(rec.getItemName());
            recipe.setQty(rec.getQty());
            recipe.setUnit(rec.getUnit());
            recipe.setId(rec.getId());
            // Passing true shows the delete button and keeps the copied id, so the next change
            // becomes an update or a delete.
            showEditDialog(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // rebuild the table header for the new configuration
        listView.removeHeaderView(adapter.getHeaderView());
        setupAdapter();
    }

    private void setupAdapter() {
        // Column titles and widths come from resource arrays, and RecipeRowBinder fills each row's
        // text views.
        adapter = new TableAdapter2<>(listView, recipes, activity,
                titles, titleWidths, new RecipeRowBinder(this));
        listView.setAdapter(adapter);
    }
}
