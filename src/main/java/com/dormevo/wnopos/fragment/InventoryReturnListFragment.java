/*
 * Lists inventory returns in a table that can be filtered by vendor through a spinner. initTitles
 * puts an all-vendors entry at index 0 of locationNames, and refreshList appends each new vendor
 * name found in the loaded returns and rebinds the spinner. onLocationSelected stores the chosen
 * name and index, so ReturnItemFilter hides other vendors' rows when the adapter refreshes.
 * loadData either searches returns in the date range or, when filterByLocation is set, deletes the
 * returns now shown.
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
import com.dormevo.wnopos.bean.InventoryReturn;

import java.util.ArrayList;

public final class InventoryReturnListFragment
    extends BaseInventoryFragment<InventoryReturn> {
  @Override public void setupList() {
    recordAdapter = new TableAdapter2<>(listView, new ArrayList<InventoryReturn>(), activity,
        titles, getResources().getIntArray(R.array.purchaseTitleWidths), new ReturnRowBinder(this));

    recordAdapter.setFilter(new ReturnItemFilter(this));
    listView.setAdapter(recordAdapter);
  }

  /**
   * Index 0 is the all-vendors entry, which the filter treats as no filtering.
   */
  @Override public void onLocationSelected(int which) {
    selectedLocation = locationNames.get(which);
    selectedIndex = which;
    recordAdapter.refresh();
  }

  @Override public void initTitles() {
    activity.setTitle(R.string.inventoryReturn);
    titles = getResources().getStringArray(R.array.purchaseTitles);
    locationNames.add(getString(R.string.inventoryAnalysisAllVendor));
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // add item menu
    MenuItem add = menu.add(12, 0, 0, R.string.menuAdd);
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    add.setIcon(R.drawable.add);

    // delete all menu
    MenuItem deleteAll = menu.add(12, 1, 0, R.string.menuDeleteAll);
    deleteAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    deleteAll.setIcon(R.drawable.delete);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position > 0) {
      activity.showReturnEditor(recordAdapter.getItems().get(position - 1));
    }
  }

  @Override public void loadData() {
    if (filterByLocation) {
      items = recordAdapter.getItems();
      if (items != null && items.size() > 0) {
        dataHelper.deleteReturns(items);
      }
    } else {
      // Each end of the range is the date, then a space, then its default time.
      serviceData = dataHelper.searchReturns(fromDate + " " + defaultTimeIn,
          toDate + " " + defaultTimeOut);
    }
  }

  @Override public void refreshList() {
    // A null list becomes an empty one so the loop and setAllItems below still work; the tip view
    // shows whenever there are no returns.
    if (items == null || items.size() == 0) {
      if (items == null) {
        items = new ArrayList<InventoryReturn>();
      }
      tipView.setVisibility(View.VISIBLE);
    } else {
      tipView.setVisibility(View.GONE);
    }

    // Each vendor name is added once, in order of first appearance, after the all-vendors entry.
    for (InventoryReturn ir : items) {
      if (!locationNames.contains(ir.getVendorName())) {
        locationNames.add(ir.getVendorName());
      }
    }
    ArrayAdapter<String> filterAdapter = new ArrayAdapter<>(activity,
        android.R.layout.simple_dropdown_item_1line, locationNames);
    filterSpinner.setAdapter(filterAdapter);

    recordAdapter.setAllItems(items);
    recordAdapter.refresh();
  }
}
