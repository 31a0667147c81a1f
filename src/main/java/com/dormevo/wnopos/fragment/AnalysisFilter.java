/*
 * Filters inventory analysis rows using the category, location and zero-quantity settings held by
 * InventoryAnalysisFragment, and removes each rejected row through the iterator it is given.
 */
package com.dormevo.wnopos.fragment;

import android.text.TextUtils;

import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryAnalysis;

import java.util.Iterator;

final class AnalysisFilter implements ItemFilter {

    final InventoryAnalysisFragment owner;

    AnalysisFilter(InventoryAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void filter(Iterator it, Object obj) {
        InventoryAnalysis item = (InventoryAnalysis) obj;
        // Position 0 is the "all" entry, so categories are compared only at later positions. The
        // first test that fails removes the row and skips the rest. A row with an empty location
        // passes the location test for any selected location.
        if (owner.categoryPosition > 0
                && !item.getCategory().equals(owner.selectedCategory)) {
            it.remove();
        } else if (owner.locationPosition > 0
                && !TextUtils.isEmpty(item.getLocation())
                && !item.getLocation().equals(owner.selectedLocation)) {
            it.remove();
        } else if (item.getQty() == 0 && !owner.showZeroQty) {
            it.remove();
        }
    }
}
