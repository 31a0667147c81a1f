/*
 * Lists inventory checks in the chosen date range, filtered by location through the spinner the
 * base class wires. The first spinner entry means all locations, and refreshList appends each new
 * location found in the loaded checks. loadData either searches checks between the start and end
 * date-times or, after reload, deletes the checks the adapter currently holds.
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
import com.dormevo.wnopos.bean.InventoryCheck;

import java.util.ArrayList;

public final class InventoryCheckListFragment extends BaseInventoryFragment<InventoryCheck> {

	@Override
	public final void setupList() {
		// Starts with an empty list; refreshList fills the rows later.
		recordAdapter = new TableAdapter2<InventoryCheck>(listView,
				new ArrayList<InventoryCheck>(), activity, titles,
				getResources().getIntArray(R.array.checkTitleWidths),
				new InventoryCheckRowBinder(this));
		recordAdapter.setFilter(new LocationRowFilter(this));
		listView.setAdapter(recordAdapter);
	}

	@Override
	public final void onLocationSelected(int position) {
		// Index 0 is the all-locations entry added in initTitles.
		selectedLocation = locationNames.get(position);
		selectedIndex = position;
		recordAdapter.refresh();
	}

	@Override
	public final void initTitles() {
		activity.setTitle(R.string.inventoryCheck);
		titles = getResources().getStringArray(R.array.checkTitles);
		// This runs right after the base onActivityCreated creates locationNames, so the
		// all-locations label sits at index 0.
		locationNames.add(getString(R.string.inventoryAnalysisAllLoc));
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		MenuItem add = menu.add(6, 0, 0, R.string.menuAdd);
		add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		add.setIcon(R.drawable.add);

		MenuItem delete = menu.add(6, 1, 0,
				R.string.menuDeleteAll);
		delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		delete.setIcon(R.drawable.delete);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is skipped, and list position n opens adapter item n - 1.
		if (position > 0) {
			InventoryCheck check = recordAdapter.getItems().get(position - 1);
			activity.showCheckEditor(check);
		}
	}

	@Override
	public final void loadData() {
		//if filter by location, delete records
		if (filterByLocation) {
			// items is replaced by the adapter's current list before the delete. A null or empty
			// list deletes nothing.
			items = recordAdapter.getItems();
			if (items != null && items.size() > 0) {
				dataHelper.deleteChecks(items);
			}
			//if not, search the records in the selected time range
		} else {
			serviceData = dataHelper.searchChecks(fromDate + " "
					+ defaultTimeIn, toDate + " " + defaultTimeOut);
		}
	}

	@Override
	public final void refreshList() {
		if (items == null || items.size() == 0) {
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setVisibility(View.GONE);
		}
		if (items != null) {
			for (InventoryCheck i : items) {
				// Locations are appended in the order they are first seen, skipping duplicates, so
				// existing entries keep their indexes for selectedIndex.
				if (!locationNames.contains(i.getLocation())) {
					locationNames.add(i.getLocation());
				}
			}
		}
		// A new ArrayAdapter is set on each refresh so the spinner shows the grown list.
		ArrayAdapter<String> sortedAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, locationNames);
		filterSpinner.setAdapter(sortedAdapter);
		recordAdapter.setAllItems(items);
		recordAdapter.refresh();
	}

}
