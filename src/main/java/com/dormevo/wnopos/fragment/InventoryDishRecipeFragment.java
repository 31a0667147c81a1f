/*
 * Shows dish recipes in an expandable list, either per item (fragmentFlag 0) or per modifier
 * (fragmentFlag 1), and edits them through one shared DishRecipeDialog. The arguments read in
 * onCreate supply the categories or modifier groups for the options menu. onActivityCreated picks
 * the mode once per fragment instance and starts an async load through RecipeDataCallback. Row
 * listeners write the chosen dish, recipe and recipe list into this fragment's package fields and
 * then call showRecipeDialog. A save goes through RecipeSaveCallback, which sets recipeStatus and
 * calls startRecipeRequest.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryDishCategory;
import com.dormevo.wnopos.bean.InventoryDishRecipe;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Modifier;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.dialog.DishRecipeDialog;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InventoryDishRecipeFragment extends Fragment {
    InventoryFacade dataSource;
    InventoryActivity activity;
    
    /**
     * The displayed lists are what the adapters show; the all lists hold the full set that each
     * filter call copies from. Only the pair for the current mode is created, and the other pair
     * stays null, so the other mode's filter and expand paths must not run.
     */
    List<Item> displayedItems;
   	List<Item> allItems;
   	List<Modifier> displayedModifiers;
   	List<Modifier> allModifiers;
   	List<InventoryDishRecipe> recipes;
    
    RecipeExpandableAdapter itemAdapter;
    ModifierRecipeAdapter modifierAdapter;
    ExpandableListView expandableList;
    
    private boolean needsInit;
    private View rootView;
    private List<InventoryDishCategory> categories;
    private ArrayList<ModifierGroup> modifierGroups;
    
    DishRecipeDialog recipeDialog;
	/**
	 * The recipe being edited. It is created in onActivityCreated, replaced by a row's own recipe
	 * on edit clicks, and given a dish id on add clicks.
	 */
	InventoryDishRecipe recipe;
	int dishId;
	int groupPosition;
	/**
	 * 0 selects item mode and 1 selects modifier mode; expandAllGroups does nothing for any other
	 * value.
	 */
	int fragmentFlag;
	/**
	 * Save outcome code, written by RecipeSaveCallback just before startRecipeRequest.
	 */
	int recipeStatus;

    /**
     * Expands every group of the list shown for the current mode.
     */
    static void expandAllGroups(InventoryDishRecipeFragment fragment) {
        int index = 0;
        if (fragment.fragmentFlag == 0) {
            for (; index < fragment.displayedItems.size(); index++) {
                fragment.expandableList.expandGroup(index);
            }
        } else if (fragment.fragmentFlag == 1) {
            for (; index < fragment.displayedModifiers.size(); index++) {
                fragment.expandableList.expandGroup(index);
            }
        }
    }

    static void startRecipeRequest(InventoryDishRecipeFragment fragment) {
        // Each save builds its own RecipeRequestCallback and task on AsyncTask's shared
        // thread-pool executor.
        new ProgressDialogTask(new RecipeRequestCallback(fragment), fragment.activity, (byte) 0)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        // getArguments must be non-null here. dishCate and modifierGroups feed
        // onCreateOptionsMenu, which reads only the list the current mode needs.
        categories = arguments.getParcelableArrayList("dishCate");
        fragmentFlag = arguments.getInt("fragmentFlag");
        modifierGroups = arguments.getParcelableArrayList("modifierGroups");
        // needsInit is set only here, so the data load in onActivityCreated runs once per fragment
        // instance and not each time the view is recreated.
        needsInit = true;
    }

    @Override
    public final void onAttach(Activity activity) {
        // The cast requires the host to be an InventoryActivity; any other host throws
        // ClassCastException.
        this.activity = (InventoryActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_inventory_dish, container,
                    false);
            expandableList = (ExpandableListView) rootView.findViewById(R.id.lv_dish);
        }

        return rootView;
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needsInit) {
            dataSource = new InventoryFacade(activity);
            recipe = new InventoryDishRecipe();
            // The type id is 1 in modifier mode and 0 otherwise. It is set on the shared recipe
            // before any dialog uses that recipe.
            if (fragmentFlag == 1) {
                activity.setTitle(R.string.inventoryModifierRecipe);
                recipe.setTypeId(1);
				displayedModifiers = new ArrayList<>();
				allModifiers = new ArrayList<>();
            	
            } else {
            	activity.setTitle(R.string.inventoryItemRecipe);
                recipe.setTypeId(0);
                displayedItems = new ArrayList<>();
                allItems = new ArrayList<>();
            }
			new ProgressDialogTask(new RecipeDataCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
        }
        needsInit = false;  
    }
    
  
	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		if (fragmentFlag == 0) {
		    // Menu group 16 holds categories and group 18 holds modifier groups. Item id 0 is the
		    // "all" entry, matching the 0 that filterItemsByCategory and filterModifiersByGroup
		    // treat as no filter. The other item ids are the category or group ids cast to int.
		    menu.add(16, 0, 0, getString(R.string.inventoryAnalysisAllCate)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		    for (int index = 0; index < categories.size(); index++) {
		        menu.add(16, (int) categories.get(index).getId(), 0, categories.get(index).getName()).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);  
		    }
		} else {
			menu.add(18, 0, 0, getString(R.string.inventoryAllModifierGroup)).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			for (int index = 0; index < modifierGroups.size(); index++) {
				menu.add(18, (int) modifierGroups.get(index).getId(), 0, modifierGroups.get(index).getName()).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			}
		}
		
	}
	  
  /**
  * Filter the item list.
  * @param categoryId Item category ID, 0 for all categories.
  */
	public final void filterItemsByCategory(int categoryId) {
    	// The list is rebuilt from allItems on every call, so filters replace one another instead
    	// of stacking. Example: with item categories [3, 5, 3] and categoryId 3, the first and
    	// third items remain. itemAdapter must be set before the first call.
    	displayedItems.clear();
        displayedItems.addAll(allItems);
        
        if (categoryId != 0) {
        	Iterator<Item> iterator = displayedItems.iterator();
            
            while (iterator.hasNext()) {
            	Item item = (Item) iterator.next();
                if (item.getCategoryId() != categoryId) {
                    iterator.remove();
                }
            }
        }
        
        itemAdapter.notifyDataSetChanged();
    }
	
    public final void filterModifiersByGroup(int groupId) {
    	// Uses the same rebuild-then-remove approach as filterItemsByCategory, keyed on the
    	// modifier group id; 0 keeps every modifier. modifierAdapter must be set before the first
    	// call.
    	displayedModifiers.clear();
        displayedModifiers.addAll(allModifiers);
        if(groupId != 0) {
            Iterator<Modifier> iterator = displayedModifiers.iterator();

            while(iterator.hasNext()) {
                Modifier modifier = iterator.next();
                if(modifier.getGroupId() != groupId) {
                    iterator.remove();
                }
            }
        }

        modifierAdapter.notifyDataSetChanged();
    }
    
    
    /**
	 * Display the recipe dialog.
	 * 
	 * @param flag
	 *            Whether need to delete the given recipe.
	 */
	public final void showRecipeDialog(boolean flag) {
		// The dialog is built once and then reused; later calls only swap its recipe, its recipe
		// list and the visibility of its delete control.
		if (recipeDialog != null) {
			recipeDialog.setDeleteVisible(flag);
			if (flag) {
				recipeDialog.setRecipe(recipe);
			} else {
				// Clearing the id makes the save path treat the recipe as new, because
				// RecipeSaveCallback maps id 0 to status 0.
				recipe.setId(0L);
				recipeDialog.setRecipe(recipe);
			}
			recipeDialog.setRecipes(recipes);
		} else {
			String title;
			if (fragmentFlag == 0) {
				title = getString(R.string.inventoryItemRecipe);
			} else {
				title = getString(R.string.inventoryModifierRecipe);
			}

			// A newly built dialog receives the current recipe and recipe list directly, along
			// with the activity's inventory items.
			recipeDialog = new DishRecipeDialog(activity, recipe, recipes, activity.getInventoryItems(), title);
			recipeDialog.setDeleteVisible(flag);
			recipeDialog.setCallback(new RecipeSaveCallback(this));
		}

		recipeDialog.show();
	}  
	
}
