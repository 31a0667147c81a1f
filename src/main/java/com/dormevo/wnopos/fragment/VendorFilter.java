/*
 * Drops purchases from other vendors while a specific vendor is chosen in the owner's spinner;
 * index 0, the all-vendors entry, keeps everything.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryPurchase;

import java.util.Iterator;

final class VendorFilter implements ItemFilter {
	final InventoryPurchaseFragment owner;

	VendorFilter(InventoryPurchaseFragment ownerFragment) {
		this.owner = ownerFragment;
	}

	@Override
	public void filter(Iterator iterator, Object data) {
		InventoryPurchase purchase = (InventoryPurchase) data;
		if (owner.selectedIndex > 0
				&& !purchase.getVendorName().equals(
						owner.selectedLocation)) {
			// Removal goes through the adapter's iterator, so the purchase is taken out of the
			// list being filtered.
			iterator.remove();
		}
	}

}
