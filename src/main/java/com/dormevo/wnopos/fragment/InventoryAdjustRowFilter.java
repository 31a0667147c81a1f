/*
 * Removes, through the given iterator, each adjustment whose location differs from the fragment's
 * selectedLocation; when selectedIndex is 0, the all-locations entry, nothing is removed.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryAdjust;

import java.util.Iterator;

final class InventoryAdjustRowFilter implements ItemFilter {
    final InventoryAdjustFragment fragment;

    InventoryAdjustRowFilter(InventoryAdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void filter(Iterator iterator, Object obj) {
        InventoryAdjust adjust = (InventoryAdjust) obj;
        if (fragment.selectedIndex > 0) {
            if (!adjust.getLocation().equals(fragment.selectedLocation)) {
                iterator.remove();
            }
        }
    }
}
