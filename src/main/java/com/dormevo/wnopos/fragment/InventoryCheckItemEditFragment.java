/*
 * Editor for one item of an inventory check. It shows the item's name, unit, price, recorded
 * quantity and amount, lets the user type the counted stock quantity, and recomputes the amount as
 * (stock - quantity) * unit price while typing. Saving parses the stock quantity into
 * operationItem, passes it to activity.refreshCheckItem and goes back.
 */
package com.dormevo.wnopos.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.wnopos.R;

public final class InventoryCheckItemEditFragment extends InventoryItemEditFragment<Object> {

	private TextView qtyView;
	private TextView unitPriceView;
	private TextView nameView;
	private TextView amountView;
	private float amount;
	private EditText stockQtyEdit;
	
	@Override
	public final void readArguments(Bundle args) {
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.fragment_inventory_check_item_edit, parent, false);
		qtyView = (TextView) view.findViewById(R.id.tvItemPurchaseQty);
		unitPriceView = (TextView) view.findViewById(R.id.tvItemPurchaseUnitPrice);
		amountView = (TextView) view.findViewById(R.id.tvItemPurchaseAmount);
		stockQtyEdit = (EditText) view.findViewById(R.id.etItemPurchaseQty);
		nameView = (TextView) view.findViewById(R.id.tvItemName);
		return view;
	}

	@Override
	public final void loadData() {
		unitPriceView.setText(operationItem.getUnitPrice() + "");
		unitText.setText(operationItem.getUnit());
		qtyView.setText(operationItem.getQty() + "");
		stockQtyEdit.setText(operationItem.getStockQty() + "");
		nameView.setText(operationItem.getItemName());
		amountView.setText(operationItem.getAmount() + "");
		// The watcher is added after the fields are filled, so the setText calls above do not
		// trigger onTextChanged.
		stockQtyEdit.addTextChangedListener(this);
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,  int count) {
		String qty = qtyView.getText().toString();
		String unitPrice = unitPriceView.getText().toString();
		String stockQty = stockQtyEdit.getText().toString();
		// Only the quantity text is checked for emptiness. An empty or non-numeric stock entry
		// makes parseFloat throw, and the amount then shows as 0. For example, stock 12, qty 10
		// and price 2.5 give 2 * 2.5 = 5.0.
		if(!TextUtils.isEmpty(qty)){
			try {
				amount = (Float.parseFloat(stockQty) - Float
						.parseFloat(qty)) * Float.parseFloat(unitPrice);
				amountView.setText(activity.formatAmount(amount));
			} catch (Exception e) {
				amountView.setText(activity.formatAmount(0.0));
			}
		}else{
			amountView.setText(activity.formatAmount(0.0));
		}
		

	}

	@Override
	public final void bindItemView(TextView itemView, int position) {	
	}

	@Override
	public final void onClick(View view) {
		if (validateFrom()) {
			// validateFrom only guarantees the text is non-empty, so text that is no number is
			// refused here.
			try {
				operationItem.setStockQty(Float.parseFloat(stockQtyEdit.getText()
						.toString()));
			} catch (NumberFormatException e) {
				stockQtyEdit.setError(getString(R.string.errorNumber));
				return;
			}
			activity.refreshCheckItem(operationItem);
			activity.handleBack();
		}
	}

	@Override
	public final void onSpinnerItemSelected(int position) {
	}

	/**
	 * Returns true when the stock quantity text is non-empty. Otherwise it marks the field with
	 * the empty-text error and returns false.
	 */
	protected final boolean validateFrom() {
		boolean cancel = true;

		if (TextUtils.isEmpty(stockQtyEdit.getText())) {
			stockQtyEdit.setError(getString(R.string.errorEmpty));
			cancel = false;
		}

		return cancel;
	}
}
