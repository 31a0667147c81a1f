/*
 * Edits one inventory return, following the same pattern as the purchase editor: a vendor spinner,
 * a remark and a table of return item rows. On save, onClick checks the rows and the vendor, fills
 * target and calls loadItemsAsync. onLoadFailed then makes the data-source call picked by mode (0
 * save, 1 list items, 2 delete) and keeps the response in result. onLoadSucceeded switches on the
 * same mode to refresh the return list and close the screen, or to rebuild the table.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.InventoryReturn;
import com.dormevo.wnopos.bean.InventoryVendor;

import java.util.ArrayList;
import java.util.List;

public final class InventoryReturnEditFragment extends InventoryListFragment<InventoryReturn> {
  private Spinner vendorSpinner;
  /**
   * Built from activity.getVendors() in the same order as the spinner adapter, so selected
   * positions index this list directly.
   */
  private List<String> vendorNames;

  @Override public void readArguments(Bundle args) {
  }

  @Override public View createView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_inventory_purchase_item, container, false);
    vendorSpinner = (Spinner) view.findViewById(R.id.spPurchaseVendor);
    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    if (needsInit) {
      vendorNames = new ArrayList<>();
      for (InventoryVendor vendor : activity.getVendors()) {
        vendorNames.add(vendor.getCompanyName());
      }

      ArrayAdapter<String> vendorAdapter = new ArrayAdapter<>(activity,
          android.R.layout.simple_dropdown_item_1line, vendorNames);
      vendorSpinner.setAdapter(vendorAdapter);

      labels = getResources().getStringArray(R.array.returnItemTitles);
    }

    super.onActivityCreated(savedInstanceState);
  }

  @Override public void loadData() {
  }

  /**
   * Selects the first vendor whose name equals the target's, keeps the current selection when none
   * matches, then locks the spinner so the vendor can't change.
   */
  @Override public void lockView() {
    String vendorName = target.getVendorName();
    for (int i = 0; i < vendorNames.size(); i++) {
      if (vendorName.equals(vendorNames.get(i))) {
        vendorSpinner.setSelection(i);
        break;
      }
    }

    vendorSpinner.setEnabled(false);

    remarkEdit.setText(target.getRemark());
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // add item menu
    MenuItem add = menu.add(13, 0, 0, R.string.menuAdd);
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    add.setIcon(R.drawable.add);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 is ignored; position n edits the item at index n - 1.
    if (position > 0) {
      activity.showOperationEditorB(adapter.getItems().get(position - 1));
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnOrerationSave:
        // Requires at least one item row and a selected vendor before saving; otherwise a toast is
        // shown and no call is made.
        if (adapter.getItems().size() == 0) {
          Toast.makeText(activity, R.string.error_item_empty, Toast.LENGTH_SHORT).show();
        } else if (vendorSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
          Toast.makeText(activity, R.string.error_vendor_empty, Toast.LENGTH_SHORT).show();
        } else {
          if (target == null) {
            target = new InventoryReturn();
          }

          // The return date is stamped at save time and overwrites any date the target already
          // had.
          target.setReturnDate(DateFormatUtil.getCurrentDateTime());
          target.setRemark(remarkEdit.getText().toString());
          target.setVendorName(vendorNames.get(vendorSpinner.getSelectedItemPosition()));
          target.setCreator(activity.getCurrentUser().getAccount());

          loadItemsAsync();
        }
        break;
      // Every other clicked view deletes: mode becomes 2 before loading, while the save branch
      // does not set mode.
      default:
        mode = 2;
        loadItemsAsync();
    }
  }

  @Override public void onLoadFailed() {
    switch (mode) {
      case 0:
        result = dataSource.saveReturn(target, adapter.getItems());
        break;
      case 1:
        // Lists the return's items, passing 1 as the second argument where the purchase editor
        // passes 0.
        result = dataSource.listOperationItems(target.getId(), 1);
        break;
      case 2:
        result = dataSource.deleteReturn(target.getId());
    }
  }

  @Override public void onLoadSucceeded() {
    switch (mode) {
      // A save makes the screen read-only, refreshes the return list, replaces the analysis list
      // with the response's "serviceData" entry and closes the screen.
      case 0:
        editable = false;
        activity.refreshFragmentN();
        activity.setAnalysisList((List) result.get("serviceData"));
        activity.handleBack();
        break;
      case 1:
        items = (List) result.get("serviceData");
        setupHeader();
        break;
      case 2:
        activity.refreshFragmentN();
        activity.handleBack();
        break;
    }
  }

  @Override public void setupHeader() {
    adapter = new TableAdapter2<>(itemList, items, activity, labels,
        getResources().getIntArray(R.array.returnItemTitleWidths), new ReturnItemRowBinder(this));

    itemList.setAdapter(adapter);
  }
}
