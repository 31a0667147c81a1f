/*
 * Shows the inventory menu as a list of labels from a resource array and sends each tap to the
 * matching screen on the host activity. The host must be an InventoryActivity, because onAttach
 * casts to it. The view tree is inflated once and kept. The adapter and click listener are set up
 * after the activity is created, and onItemClick picks the screen by comparing the tapped label
 * with resource strings.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;

public final class InventoryListFragment2 extends Fragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private ListView listView;
    /**
     * This is set in onActivityCreated, which fills the list only once onAttach has run.
     */
    private boolean attached;
    private InventoryActivity activity;
    String[] menuItems;

    @Override
    public final void onAttach(Activity activity) {
        this.activity = (InventoryActivity) activity;
        this.attached = true;
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // The inflated root is cached, so a later onCreateView reuses the same view tree and list
        // instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_inventory, container, false);
            listView = (ListView) rootView.findViewById(R.id.lvInventory);
        }
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (attached) {

            menuItems = getResources().getStringArray(R.array.inventory);
            InventoryMenuAdapter adapter = new InventoryMenuAdapter(this, menuItems, activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

        }
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        String menu = menuItems[position];

        // Dispatch is by label text rather than by position, so it still works if the array is
        // reordered; a label that matches no string does nothing.
        if (menu.equals(getString(R.string.inventoryLocation))) {
            activity.showFlagTwoList();

        } else if (menu.equals(getString(R.string.inventoryCategory))) {
            activity.showFlagOneList();

        } else if (menu.equals(getString(R.string.inventoryItem))
                || menu.equals(getString(R.string.inventoryItem2))) {
            activity.showItemList();

        } else if (menu.equals(getString(R.string.inventoryVendor))) {
            activity.showVendorList();

        } else if (menu.equals(getString(R.string.inventoryItemRecipe))
                || menu.equals(getString(R.string.inventoryDish2))) {
            // Item recipes and modifier recipes open the same list screen, told apart by the
            // argument 0 or 1.
            activity.showModifierList(0);

        } else if (menu.equals(getString(R.string.inventoryModifierRecipe))) {
            activity.showModifierList(1);

        } else if (menu.equals(getString(R.string.inventoryAdd))) {
            activity.showPurchaseList();

        } else if (menu.equals(getString(R.string.inventoryReturn))) {
            activity.showReturnList();

        } else if (menu.equals(getString(R.string.inventoryAdjust))) {
            activity.showAdjustList();

        } else if (menu.equals(getString(R.string.inventoryCheck))) {
            activity.showCheckList();

        } else if (menu.equals(getString(R.string.inventoryTransfer))) {
            activity.showTransferList();

        } else if (menu.equals(getString(R.string.inventoryAnalysis))) {
            activity.showAnalysis();

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back after returning from a screen that
        // set its own.
        activity.setTitle(R.string.inventoryManage);
    }
}
