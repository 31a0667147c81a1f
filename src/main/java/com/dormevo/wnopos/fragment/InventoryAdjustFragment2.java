/*
 * Screen for creating or viewing one inventory check: a location spinner and a category spinner
 * choose which stock items the table shows, and each row compares the recorded quantity with the
 * counted stock. The mode field drives the work. Callers set mode and then call loadItemsAsync,
 * and onLoadFailed makes the data-source call for that mode (3 loads stock items, 1 loads a
 * check's items, 0 saves, 2 deletes). onLoadSucceeded then applies what was stored in result.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.Field;
import com.dormevo.wnopos.bean.InventoryCheck;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.ArrayList;
import java.util.List;

public final class InventoryAdjustFragment2 extends
		InventoryListFragment<InventoryCheck> {

	private TextView leftLabel;
	Spinner fromLocationSpinner;
	Spinner toCategorySpinner;

	String selectedLocation;
	String selectedCategory;
	List<Field> locations;
	List<Field> categories;

	@Override
	public void readArguments(Bundle args) {
		setHasOptionsMenu(false);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_inventory_adjust_item,
				container, false);

		fromLocationSpinner = (Spinner) v.findViewById(R.id.spFromLocation);
		toCategorySpinner = (Spinner) v.findViewById(R.id.spToLocation);
		leftLabel = (TextView) v.findViewById(R.id.spLeftTv);

		leftLabel.setVisibility(View.VISIBLE);
		toCategorySpinner.setVisibility((View.VISIBLE));
		return v;
	}

	@Override
	public void loadData() {
		// load the stock items for a new check
		mode = 3;
		loadItemsAsync();
	}

	@Override
	public void lockView() {
		editable = false;
		fromLocationSpinner.setEnabled(false);
		toCategorySpinner.setEnabled(false);

		for (int i = 0; i < locations.size(); i++) {
			if (target.getLocation().equals(locations.get(i).getName())) {
				fromLocationSpinner.setSelection(i);
			}
		}

		for (int i = 0; i < categories.size(); i++) {
			if (target.getCategory().equals(categories.get(i).getName())) {
				toCategorySpinner.setSelection(i);
			}
		}

		remarkEdit.setText(target.getRemark());
		itemList.setOnItemClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Adapters, items, labels and listeners are set before super.onActivityCreated, so they
		// are in place when it runs. The adapters are paired by what they list:
		// FromLocationSpinnerAdapter lists categories for toCategorySpinner, and
		// ToCategorySpinnerAdapter lists locations for fromLocationSpinner.
		if (needsInit) {
			locations = activity.getLocations();
			categories = activity.getCategories();
			FromLocationSpinnerAdapter sortedAdapter = new FromLocationSpinnerAdapter(
					this, categories, activity);
			toCategorySpinner.setAdapter(sortedAdapter);

			ToCategorySpinnerAdapter sortedAdapter2 = new ToCategorySpinnerAdapter(
					this, locations, activity);
			fromLocationSpinner.setAdapter(sortedAdapter2);

			activity.setTitle(getString(R.string.inventoryCheck));

			items = new ArrayList<InventoryOperationItem>();
			labels = getResources().getStringArray(R.array.checkItemTitles);
			fromLocationSpinner
					.setOnItemSelectedListener(new FromLocationSelectListener(
							this));
			toCategorySpinner
					.setOnItemSelectedListener(new ToCategorySelectListener(
							this));
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not an item, so list position n maps to adapter item n - 1.
		if (position > 0) {
			if (editable) {
				InventoryOperationItem record = adapter.getItems().get(
						position - 1);
				// The amount is recomputed before the editor opens. For example, stock 12, qty 10
				// and price 2.5 give (12 - 10) * 2.5 = 5.0.
				record.setAmount((record.getStockQty() - record.getQty())
						* record.getUnitPrice());
				activity.showItemFragment(this, record);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnOrerationDel:
			mode = 2;
			loadItemsAsync();
			break;
		case R.id.btnOrerationSave:
			// Saving only works while editable. A new InventoryCheck is made if none is shown,
			// then stamped with the current date-time, the selected location and category, the
			// remark and the current user's account. Mode 0 then sends it to be saved.
			if (editable) {
				if (target == null) {
					target = new InventoryCheck();
				}
				target.setCheckDate(DateFormatUtil.getCurrentDateTime());
				target.setLocation(selectedLocation);
				target.setCategory(selectedCategory);
				target.setRemark(remarkEdit.getText().toString());
				target.setCreator(activity.getCurrentUser().getAccount());
				mode = 0;
				loadItemsAsync();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFailed() {
		switch (mode) {
		case 3:
			// stock items for a new check
			result = dataSource.listCheckItems();
			break;
		case 1:
			// items of the shown check
			result = dataSource.listOperationItems(target.getId(), 3);
			break;
		case 0:
			// save the check with its items
			double amount = 0.0;
			List<InventoryOperationItem> itemList = adapter.getItems();
			for (InventoryOperationItem item : itemList) {
				float price = item.getUnitPrice();
				amount = amount + (item.getStockQty() - item.getQty()) * price;
			}
			target.setAmount(amount);
			result = dataSource.saveCheck(target, itemList);
			break;
		case 2:
			// triggered by the delete button
			result = dataSource.deleteCheck(target.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadSucceeded() {
		switch (mode) {
		case 3:
			// Mode becomes 0 so the spinner listeners may refilter from now on. The selections
			// start at the first location and category, so an empty list throws
			// IndexOutOfBoundsException.
			mode = 0;
			items = (List<InventoryOperationItem>) result.get("serviceData");
			adapter.setAllItems(items);
			selectedLocation = locations.get(0).getName();
			selectedCategory = categories.get(0).getName();
			adapter.refresh();
			break;
		case 1:
			// The shown check's items replace items, and setupHeader builds a fresh adapter around
			// them.
			items = (List<InventoryOperationItem>) result.get("serviceData");
			setupHeader();
			break;
		case 0:
			// After a save, editing ends, the activity refreshes, the returned list goes to
			// setAnalysisList and the screen goes back.
			editable = false;
			activity.refreshFragmentO();
			activity.setAnalysisList((List) result
					.get("serviceData"));
			activity.handleBack();
			break;
		case 2:
			activity.refreshFragmentO();
			activity.handleBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void setupHeader() {
		adapter = new TableAdapter2<InventoryOperationItem>(itemList, items,
				activity, labels , getResources().getIntArray(
						R.array.checkItemTitleWidths),
				new InventoryOperationItemRowBinder(this));
		adapter.setFilter(new OperationItemRowFilter(this));
		itemList.setAdapter(adapter);
	}
}
