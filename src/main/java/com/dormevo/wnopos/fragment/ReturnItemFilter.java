/*
 * Hides returns whose vendor differs from the vendor chosen in the owning list's spinner.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryReturn;

import java.util.Iterator;

final class ReturnItemFilter implements ItemFilter {
  final InventoryReturnListFragment owner;

  ReturnItemFilter(InventoryReturnListFragment owner) {
    this.owner = owner;
  }

  /**
   * Removes through the iterator, so it must be called while that iterator is on item; index 0
   * keeps every row.
   */
  @Override public void filter(Iterator iterator, Object item) {
    InventoryReturn ir = (InventoryReturn) item;

    if (owner.selectedIndex > 0 && !ir.getVendorName().equals(owner.selectedLocation)) {
      iterator.remove();
    }
  }
}
