/*
 * Lists inventory purchases in a table and lets the user narrow them to one vendor, reusing the
 * base fragment's location spinner fields for vendor names. loadData queries purchases for the
 * date range, refreshList rebuilds the vendor list from the loaded purchases, and VendorFilter
 * applies the spinner choice each time the adapter refreshes.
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
import com.dormevo.wnopos.bean.InventoryPurchase;

import java.util.ArrayList;

public final class InventoryPurchaseFragment extends
		BaseInventoryFragment<InventoryPurchase> {

	@Override
	public void initTitles() {
		activity.setTitle(R.string.inventoryAdd);
		titles = getResources().getStringArray(R.array.purchaseTitles);
		// Entry 0 is the all-vendors choice; VendorFilter keeps every purchase while index 0 is
		// selected.
		locationNames.add(getString(R.string.inventoryAnalysisAllVendor));
	}

	@Override
	public void setupList() {
		// PurchaseRowBinder fills each row, and VendorFilter decides which purchases stay when the
		// adapter refreshes.
		recordAdapter = new TableAdapter2<InventoryPurchase>(listView,
				new ArrayList<InventoryPurchase>(), activity, titles,
				getResources().getIntArray(R.array.purchaseTitleWidths),
				new PurchaseRowBinder(this));
		// set filter
		recordAdapter.setFilter(new VendorFilter(this));
		listView.setAdapter(recordAdapter);
	}

	@Override
	public void onLocationSelected(int position) {
		// The vendor name and index are stored before the refresh, so the filter reads the new
		// choice.
		selectedLocation = locationNames.get(position);
		selectedIndex = position;
		recordAdapter.refresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Add and delete-all are item ids 0 and 1 in group 2, both always shown in the action bar
		// with text and icon.
		MenuItem addMenuItem = menu.add(2, 0, 0,
				R.string.menuAdd);
		addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
				| MenuItem.SHOW_AS_ACTION_ALWAYS);
		addMenuItem.setIcon(R.drawable.add);

		MenuItem delAllMenuItem = menu.add(2, 1, 0,
				R.string.menuDeleteAll);
		delAllMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT
				| MenuItem.SHOW_AS_ACTION_ALWAYS);
		delAllMenuItem.setIcon(R.drawable.delete);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Position 0 opens no editor, and position n maps to purchase n-1 in the adapter's items.
		if (position > 0) {

			InventoryPurchase inventoryPurchase = (InventoryPurchase) recordAdapter.getItems().get(
					position - 1);
			activity.showPurchaseEditor(inventoryPurchase);

		}
	}

	@Override
	public void loadData() {
		// With filterByLocation set, the purchases currently in the adapter are passed to
		// deletePurchases if there are any; otherwise purchases from fromDate at defaultTimeIn to
		// toDate at defaultTimeOut are searched into serviceData.
		if (filterByLocation) {
			items = recordAdapter.getItems();
			if (items != null && items.size() > 0) {
				dataHelper.deletePurchases(items);
			}
		} else {
			serviceData = dataHelper.searchPurchases(
					fromDate + " " + defaultTimeIn,
					toDate + " " + defaultTimeOut);
		}
	}

	@Override
	public void refreshList() {
		// The tip is shown when there are no purchases, including when items is null.
		if (items != null && items.size() != 0) {
			tipView.setVisibility(View.GONE);
		} else {
			tipView.setVisibility(View.VISIBLE);
		}
		if (items != null) {
			// Each new vendor name is appended once, after the all-vendors entry, and the spinner
			// adapter is rebuilt on every refresh.
			for (InventoryPurchase purchase : items) {
				if (!locationNames.contains(purchase.getVendorName())) {
					locationNames.add(purchase.getVendorName());
				}
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_dropdown_item_1line, locationNames);
		filterSpinner.setAdapter(adapter);

		recordAdapter.setAllItems(items);
		recordAdapter.refresh();
	}
}
