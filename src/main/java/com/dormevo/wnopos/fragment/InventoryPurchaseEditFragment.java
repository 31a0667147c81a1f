/*
 * Edits one inventory purchase: a vendor spinner, a remark and a table of purchase item rows that
 * are saved, listed or deleted through the data source. onClick checks the rows and the vendor,
 * fills target and calls loadItemsAsync. onLoadFailed makes the data-source call chosen by mode
 * and stores its response in result, and onLoadSucceeded reads result under the same mode to close
 * the screen or rebuild the table. Mode 0 saves, 1 lists the purchase's items and 2 deletes, so
 * mode must keep its value between the two callbacks.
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
import com.dormevo.wnopos.bean.InventoryPurchase;
import com.dormevo.wnopos.bean.InventoryVendor;

import java.util.ArrayList;
import java.util.List;

public final class InventoryPurchaseEditFragment extends InventoryListFragment<InventoryPurchase> {
  private Spinner vendorSpinner;
  /**
   * Vendor company names, in the order activity.getVendors() returns them; the spinner adapter
   * wraps this list, so a spinner position is also an index into it.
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

      labels = getResources().getStringArray(R.array.purchaseItemTitles);
    }

    super.onActivityCreated(savedInstanceState);
  }

  @Override public void loadData() {
  }

  /**
   * Shows an existing purchase read-only: it selects the first vendor whose name equals the
   * target's, leaves the selection unchanged if none matches, and then disables the spinner.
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
    MenuItem add = menu.add(10, 0, 0, R.string.menuAdd);
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    add.setIcon(R.drawable.add);
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Position 0 opens nothing; position n opens the item at index n - 1, so position 3 opens the
    // third item.
    if (position > 0) {
      activity.showOperationEditorA(adapter.getItems().get(position - 1));
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnOrerationSave:
        // Saving needs at least one item row and a selected vendor; otherwise a toast is shown and
        // nothing is stored.
        if (adapter.getItems().size() == 0) {
          Toast.makeText(activity, R.string.error_item_empty, Toast.LENGTH_SHORT).show();
        } else if (vendorSpinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
          Toast.makeText(activity, R.string.error_vendor_empty, Toast.LENGTH_SHORT).show();
        } else {
          if (target == null) {
            target = new InventoryPurchase();
          }

          // The date is stamped at save time and replaces any earlier date on the target.
          target.setPurchaseDate(DateFormatUtil.getCurrentDateTime());
          target.setRemark(remarkEdit.getText().toString());
          target.setVendorName(vendorNames.get(vendorSpinner.getSelectedItemPosition()));
          target.setCreator(activity.getCurrentUser().getAccount());
          loadItemsAsync();
        }
        break;
      // Any other clicked view is handled as delete and sets mode to 2, while the save branch
      // leaves mode as it stands.
      default:
        mode = 2;
        loadItemsAsync();
    }
  }

  @Override public void onLoadFailed() {
    switch (mode) {
      case 0:
        result = dataSource.savePurchase(target, adapter.getItems());
        break;
      case 1:
        result = dataSource.listOperationItems(target.getId(), 0);
        break;
      case 2:
        result = dataSource.deletePurchase(target.getId());
    }
  }

  /**
   * After a save the fragment stops being editable, the parent list is refreshed, the analysis
   * list is replaced by the response's "serviceData" entry and the screen closes; a list load
   * rebuilds the table from that entry.
   */
  @Override public void onLoadSucceeded() {
    switch (mode) {
      case 0:
        editable = false;
        activity.refreshFragmentL();
        activity.setAnalysisList((List) result.get("serviceData"));
        activity.handleBack();
        break;
      case 1:
        items = (List) result.get("serviceData");
        setupHeader();
        break;
      case 2:
        activity.refreshFragmentL();
        activity.handleBack();
        break;
    }
  }

  @Override public void setupHeader() {
    adapter = new TableAdapter2<>(itemList, items, activity, labels,
        getResources().getIntArray(R.array.purchaseItemWidths), new PurchaseItemRowBinder(this));

    itemList.setAdapter(adapter);
  }
}
