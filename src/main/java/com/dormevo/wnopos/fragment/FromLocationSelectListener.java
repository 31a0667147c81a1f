/*
 * Tracks the location spinner of InventoryAdjustFragment2. On each selection it stores the chosen
 * location name on the fragment and may refilter the item table.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class FromLocationSelectListener implements AdapterView.OnItemSelectedListener {
	final InventoryAdjustFragment2 owner;
	
	FromLocationSelectListener(InventoryAdjustFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the spinner's current position rather than the position argument. It indexes
		// owner.locations, the list that ToCategorySpinnerAdapter shows in this spinner.
		int locationPosition = owner.fromLocationSpinner.getSelectedItemPosition();
		owner.selectedLocation = owner.locations.get(locationPosition).getName();
		// refilter only while the new check is being edited
		if(owner.editable && owner.mode == 0){
			owner.adapter.refresh();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
