/*
 * Clears the transfer item screen's lines whenever a from location is selected while editing,
 * since lines are picked from stock at that location; in read-only mode the lines are kept.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LocationChangeListener implements AdapterView.OnItemSelectedListener {
	final InventoryTransferItemFragment fragment;
	
	LocationChangeListener(final InventoryTransferItemFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void onItemSelected(final AdapterView<?> arg0, final View arg1, final int arg2,
			final long arg3) {
		if (fragment.canEdit) {
			fragment.items.clear();
			fragment.itemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onNothingSelected(final AdapterView<?> arg0) {
	}
}
