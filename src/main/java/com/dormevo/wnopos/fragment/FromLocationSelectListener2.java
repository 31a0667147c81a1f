/*
 * Records the chosen from location and its spinner position on the transfer list fragment, then
 * refreshes its adapter so TransferFilter can apply the new choice.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class FromLocationSelectListener2 implements AdapterView.OnItemSelectedListener {
	final InventoryTransferFragment fragment;
	
	FromLocationSelectListener2(final InventoryTransferFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		fragment.selectedFromLocation = fragment.fromLocations.get(position);
		// The position is stored in startHour; TransferFilter filters only when it is above 0, so
		// position 0 means no from-location filter.
		fragment.startHour = position;
		fragment.transferAdapter.refresh();
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> parent) {
	}
}
