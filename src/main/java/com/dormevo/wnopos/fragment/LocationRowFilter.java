/*
 * Removes check rows whose location differs from the one chosen in the list's spinner.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryCheck;

import java.util.Iterator;

final class LocationRowFilter implements ItemFilter {
	final InventoryCheckListFragment owner;
	
	LocationRowFilter(InventoryCheckListFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void filter(Iterator iterator, Object rowObject) {
		InventoryCheck i = (InventoryCheck) rowObject;
		// Index 0 is the all-locations entry, so no row is removed then.
		if(owner.selectedIndex > 0){
			if(!i.getLocation().equals(owner.selectedLocation)){
				iterator.remove();
			}
		}
	}
}
