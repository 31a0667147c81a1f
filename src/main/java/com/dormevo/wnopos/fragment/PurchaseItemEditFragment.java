/*
 * Edits one line of a purchase: the user picks an inventory item from a spinner, enters quantity
 * and unit price, sees the amount update while typing, and saves or deletes the line. loadData
 * fills the form from an existing operationItem or starts a new one, and selectedPosition
 * remembers which case applies. onClick hands the line back to the activity with a matching mode
 * and then goes back.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryItem;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.util.DecimalInputFilter;

public final class PurchaseItemEditFragment extends
		InventoryItemEditFragment<InventoryItem> {

	private EditText qtyEdit;
	private EditText priceEdit;
	private TextView amountView;
	/**
	 * Quantity times unit price from the last successful calculation in onTextChanged, stored on
	 * the line when it is saved.
	 */
	private float amount;

	@Override
	public void readArguments(Bundle arguments) {
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(
				R.layout.fragment_inventory_purchase_item_in, container, false);
		qtyEdit = (EditText) rootView.findViewById(R.id.etItemPurchaseQty);
		priceEdit = (EditText) rootView.findViewById(R.id.etItemPurchaseUnitPrice);
		// The unit price is limited to 13 characters and to the company's number of decimal
		// places.
		int d = activity.getCompany().getDecimalPlace();
		priceEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
				new DecimalInputFilter(d) });
		amountView = (TextView) rootView.findViewById(R.id.tvItemPurchaseAmount);
		return rootView;
	}

	@Override
	public void loadData() {
		// The watchers are added before the fields are filled, so the setText calls below already
		// recalculate the amount.
		qtyEdit.addTextChangedListener(this);
		priceEdit.addTextChangedListener(this);
		items = activity.getInventoryItems();
		setupSpinner();		
		if (operationItem != null) {
			String itemName = operationItem.getItemName();
			unitText.setText(operationItem.getUnit());
			qtyEdit.setText("" + operationItem.getQty());
			priceEdit.setText("" + operationItem.getUnitPrice());
			// 1 marks an existing line and 0 a new one; onClick passes this on as the refresh
			// mode.
			selectedPosition = 1;
			deleteButton.setVisibility(View.VISIBLE);
			// The spinner moves to the first item whose name matches the stored line; if none
			// matches, it keeps its current selection.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getItemName().equals(itemName)) {
					spinner.setSelection(i);
					break;
				}
			}
		} else {
			operationItem = new InventoryOperationItem();
			spinner.setSelection(0);
			selectedPosition = 0;
		}

	}

	@Override
	public void onSpinnerItemSelected(int position) {
		// The unit label follows the selected item's purchase unit.
		unitText.setText(items.get(position).getPurchaseUnit());
	}

	@Override
	public void bindItemView(TextView view, int position) {
		InventoryItem item = items.get(position);
		view.setText(item.getItemName());
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String purchaseQty = qtyEdit.getText().toString();
		String purchasePrice = priceEdit.getText().toString();

		// Both fields are read on every change, and the amount is shown only when the quantity is
		// non-empty and both numbers parse; otherwise 0 is shown. Example: quantity "3" and price
		// "2.5" give 7.5.
		if (!TextUtils.isEmpty(purchaseQty)) {
			try {
				float iQty = Float.parseFloat(purchaseQty);
				float iPrice = Float.parseFloat(purchasePrice);
				amount = iQty * iPrice;
				amountView.setText(activity.formatAmount(amount));
				return;
			} catch (Exception e) {
			}
		}
		amountView.setText(activity.formatAmount(0.0));
	}

	private boolean validateField(EditText editor) {
		// A field is valid only when it is non-empty and parses to a number above zero; otherwise
		// the error text is set on it.
		if (TextUtils.isEmpty(editor.getText())
				|| Float.parseFloat(editor.getText().toString()) <= 0) {
			editor.setError(getString(R.string.error_purchase_number));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Save item.
		case R.id.btnPurchaseItemEditSave:
			// The quantity must pass before the price is checked, so only the first failing field
			// shows its error at a time.
			if (validateField(qtyEdit) && validateField(priceEdit)) {
				InventoryItem item = items.get(spinner.getSelectedItemPosition());
				operationItem.setItemId(item.getId());
				operationItem.setItemName(item.getItemName());
				// The rate is narrowed from double to float.
				operationItem.setRate((float) item.getPurchaseStockRate());
				operationItem.setUnit(item.getPurchaseUnit());
				operationItem.setCategory(item.getCategory());
				operationItem.setQty(Float.parseFloat(qtyEdit.getText().toString()));
				operationItem.setAmount(amount);
				operationItem.setUnitPrice(Float.parseFloat(priceEdit.getText()
						.toString()));
				// Mode 0 is sent for a new line and 1 for an existing one; either way the editor
				// then goes back.
				if (selectedPosition == 0) {
					activity.refreshPurchaseItem(operationItem, 0);
					activity.handleBack();
				} else {
					activity.refreshPurchaseItem(operationItem, 1);
					activity.handleBack();
				}
			}
			break;
		// Delete Item
		case R.id.btnPurchaseItemEditDel:
				// Delete sends mode 2 with the current operationItem, then goes back.
				activity.refreshPurchaseItem(operationItem, 2);
				activity.handleBack();
			break;

		}

	}

}
