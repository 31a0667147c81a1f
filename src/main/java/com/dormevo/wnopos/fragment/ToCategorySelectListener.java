/*
 * Tracks the category spinner: it stores the chosen category name on InventoryAdjustFragment2 and
 * may refilter its item table.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ToCategorySelectListener implements AdapterView.OnItemSelectedListener {
	final InventoryAdjustFragment2 owner;

	ToCategorySelectListener(InventoryAdjustFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Uses the spinner's current position to index owner.categories, the list that
		// FromLocationSpinnerAdapter shows in this spinner.
		int categoryPosition = owner.toCategorySpinner
				.getSelectedItemPosition();
		owner.selectedCategory = owner.categories.get(categoryPosition).getName();
		// refilter only while the new check is being edited
		if (owner.editable && owner.mode == 0) {
			owner.adapter.refresh();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
