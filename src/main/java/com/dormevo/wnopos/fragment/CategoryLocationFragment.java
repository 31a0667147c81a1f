/*
 * Shows either the inventory category list or the location list, chosen by the "flag" argument,
 * and lets the user edit an entry. Tapping a row opens an InventoryCategoryDialog for that Field.
 * Saving goes to CategoryLocationSaveListener, which sets lookupMode and runs
 * FieldSaveTaskCallback. That callback writes through inventoryService and then replaces items,
 * the adapter's data and the activity's list. The package-visible fields exist so those helper
 * classes can read and write this fragment's state.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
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
import android.widget.TextView;

import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TextListAdapter;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.dialog.InventoryCategoryDialog;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;

public final class CategoryLocationFragment extends Fragment
        implements AdapterView.OnItemClickListener  {

    /**
     * Set in onAttach. The cast requires the host to be an InventoryActivity.
     */
    InventoryActivity activity;

    /**
     * Starts as the activity's own list object and is replaced after each successful save.
     */
    ArrayList<Field> items;

    TextListAdapter<Field> adapter;

    /**
     * Created on the first edit and reused afterwards, with its field and list swapped in each
     * time.
     */
    InventoryCategoryDialog editDialog;

    // 1 for categories, otherwise locations
    int type;

    InventoryFacade inventoryService;

    /**
     * Written by CategoryLocationSaveListener before each save and read by FieldSaveTaskCallback:
     * 1 means add, 2 update, 3 delete.
     */
    int lookupMode;

    TextView tipView;

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Bundle.getInt returns 0 for a missing "flag", which selects locations.
        type = getArguments().getInt("flag");
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (InventoryActivity) activity;
        super.onAttach(activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory_cate_loc,
                container, false);
        listView = (ListView) view.findViewById(R.id.lvCateOrLoc);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (type == 1) {
            // The cast requires the activity to return an ArrayList. Until a save replaces it,
            // items is the same object the activity holds.
            items = (ArrayList<Field>) activity.getCategories();
            activity.setTitle(R.string.inventoryCategory);
        } else {
            items = (ArrayList<Field>) activity.getLocations();
            activity.setTitle(R.string.inventoryLocation);
        }
        // This helper provides the add, update and delete calls that FieldSaveTaskCallback makes.
        this.inventoryService = activity.getDbHelper();
        // Only shows the tip for an empty list. FieldSaveTaskCallback hides or shows it again
        // after each save.
        if (items == null || items.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
        }
        adapter = new CategoryLocationAdapter(this, items, activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem addItem = null;
        if (type == 1) {
            // Group id 7 for categories and 8 for locations distinguishes the two add actions,
            // since both use item id 0.
            addItem = menu.add(7, 0, 0,
                    R.string.menuAdd);
        } else {
            addItem = menu.add(8, 0, 0,
                    R.string.menuAdd);
        }
        addItem.setIcon(R.drawable.add);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Uses the title matching type and passes position to setDeleteVisibility. onItemClick always
     * passes 0.
     */
    public void showEditDialog(Field field, int position) {
        String title = null;
        if (type == 1) {
            title = getString(R.string.inventoryCategory);
        } else {
            title = getString(R.string.inventoryLocation);
        }

        // The dialog and its save listener are built only once. Later calls update the field and
        // the current items, so a list replaced by an earlier save is what the dialog sees.
        if (editDialog == null) {
            editDialog =
                    new InventoryCategoryDialog(activity, field, items, title);
            editDialog.setListener(new CategoryLocationSaveListener(this));
        } else {
            editDialog.setField(field);
            editDialog.setFields(items);
        }
        editDialog.setDeleteVisibility(position);
        editDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // Hands the tapped Field object itself to the dialog, with position argument 0.
        showEditDialog(items.get(position), 0);
    }
}
