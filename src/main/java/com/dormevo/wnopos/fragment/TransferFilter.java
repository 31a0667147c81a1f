/*
 * Removes transfers that do not match the chosen from or to location of the transfer list
 * fragment; a spinner position of 0 turns off that side's filter.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryTransfer;

import java.util.Iterator;

final class TransferFilter implements ItemFilter {
	final InventoryTransferFragment fragment;
	
	TransferFilter(final InventoryTransferFragment f) {
		super();
		fragment = f;
	}

	@Override
	public final void filter(final Iterator iterator, final Object o) {
		final InventoryTransfer s = (InventoryTransfer) o;
		// The else-if ensures that each element is removed at most once. For example, with
		// startHour 0 and endHour 2, only transfers to selectedToLocation stay.
		if (fragment.startHour > 0 && !s.getFromLocation().equals(fragment.selectedFromLocation)) {
			iterator.remove();
		} else if (fragment.endHour > 0
                && !s.getToLocation().equals(fragment.selectedToLocation)) {
			iterator.remove();
		}
	}
}
