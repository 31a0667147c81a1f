/*
 * Keeps only item rows whose location and category both equal the selections on
 * InventoryAdjustFragment2. A row that fails either test is removed through the iterator.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.Iterator;

final class OperationItemRowFilter implements ItemFilter {
	final InventoryAdjustFragment2 owner;

	OperationItemRowFilter(InventoryAdjustFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public final void filter(Iterator iterator, Object rowObject) {
		InventoryOperationItem i = (InventoryOperationItem) rowObject;
		if (!i.getLocation().equals(owner.selectedLocation)
				|| !i.getCategory().equals(owner.selectedCategory)) {
			iterator.remove();
		}
	}
}
