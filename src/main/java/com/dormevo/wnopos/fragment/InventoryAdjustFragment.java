/*
 * Fills in the hooks of BaseInventoryFragment for adjustment records. setupList builds a
 * TableAdapter2 with InventoryAdjustRowBinder for cells and InventoryAdjustRowFilter for
 * filtering. refreshList rebuilds the location spinner from the loaded items and hands them to the
 * adapter, and onLocationSelected stores the choice the filter reads. The location list, the
 * selection, the items and the date fields are shared with the base class.
 */
package com.dormevo.wnopos.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.InventoryAdjust;

import java.util.ArrayList;

/**
 * Lists inventory adjustments loaded by time range, filterable by location.
 */

public final class InventoryAdjustFragment
        extends BaseInventoryFragment<InventoryAdjust> {

    @Override
    public void onLocationSelected(int position) {
        // Entry 0 of locationNames is the all-locations label added in initTitles, so position 0
        // turns filtering off in the row filter.
        selectedLocation = locationNames.get(position);
        selectedIndex = position;
        // Re-runs the filter over all items with the new selection.
        recordAdapter.refresh();
    }

    @Override
    public void initTitles() {
        activity.setTitle(R.string.inventoryAdjust);
        titles = getResources().getStringArray(R.array.adjustTitles);
        // Added before any real location so it sits at index 0.
        locationNames.add(getString(R.string.inventoryAnalysisAllLoc));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Group 5 with item ids 0 for add and 1 for delete-all, both always shown in the action
        // bar with text.
        MenuItem item = menu.add(5, 0, 0, R.string.menuAdd);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        item.setIcon(R.drawable.add);

        MenuItem item2 = menu.add(5, 1, 0, R.string.menuDeleteAll);
        item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        item2.setIcon(R.drawable.delete);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 holds no record; a row at position n maps to item n-1.
        if (position > 0) {
            activity.showAdjustEditor((InventoryAdjust) recordAdapter.getItems().get(position - 1));
        }
    }

    @Override
    public void loadData() {
        // With filterByLocation set, this deletes the adjustments currently in the adapter instead
        // of loading; otherwise it searches from fromDate plus defaultTimeIn to toDate plus
        // defaultTimeOut, each joined by a space.
        if (filterByLocation) {
            items = recordAdapter.getItems();
            if (items != null && items.size() > 0) {
                dataHelper.deleteAdjusts(items);
            }
        } else {
            serviceData = dataHelper.searchAdjusts(fromDate + " " + defaultTimeIn,
                    toDate + " " + defaultTimeOut);
        }
    }


    @Override
    public void refreshList() {
        // The tip view shows only when items is null or empty.
        if (items != null && items.size() != 0) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
        }

        if (items != null) {
            for (InventoryAdjust p : items) {
                // Only locations not yet listed are appended, so names stay unique and keep
                // first-seen order after the all-locations entry.
                if (!locationNames.contains(p.getLocation())) {
                    locationNames.add(p.getLocation());
                }
            }
        }
        // A new ArrayAdapter is set on each refresh so the spinner shows the updated list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_dropdown_item_1line, locationNames);
        filterSpinner.setAdapter(adapter);
        // The adapter receives the full list; refresh then applies the location filter.
        recordAdapter.setAllItems(items);
        recordAdapter.refresh();
    }

    @Override
    public void setupList() {

        // Starts with an empty list; data arrives later through refreshList. Column titles and
        // widths come from two resource arrays.
        recordAdapter = new TableAdapter2<>(listView, new ArrayList<InventoryAdjust>(),
                activity, titles, getResources().getIntArray(R.array.adjustTitleWidths),
                new InventoryAdjustRowBinder(this));
        recordAdapter.setFilter(new InventoryAdjustRowFilter(this));
        listView.setAdapter(recordAdapter);
    }
}
