/*
 * Records the chosen to location and its spinner position on the transfer list fragment, then
 * refreshes its adapter so TransferFilter can apply the new choice.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ToLocationSelectListener implements AdapterView.OnItemSelectedListener {
	final InventoryTransferFragment fragment;
	
	ToLocationSelectListener(final InventoryTransferFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		fragment.selectedToLocation = fragment.toLocations.get(position);
		// The position is stored in endHour; TransferFilter filters only when it is above 0, so
		// position 0 means no to-location filter.
		fragment.endHour = position;
		fragment.transferAdapter.refresh();
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
