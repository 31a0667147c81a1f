/*
 * Row filter for the inventory table: while the fragment's categoryFilter equals the localized
 * all-categories string every item stays, otherwise every item whose category name is not exactly
 * equal to the filter is removed.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.ItemFilter;
import com.dormevo.wnopos.bean.InventoryItem;

import java.util.Iterator;

final class CategoryFilterListener implements ItemFilter {
    final InventoryListFragment3 fragment;

    CategoryFilterListener(InventoryListFragment3 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void filter(Iterator iterator, Object item)
    {
        InventoryItem invItem = (InventoryItem)item;
        if (!this.fragment.categoryFilter.equals(this.fragment.getString(R.string.inventoryAnalysisAllCate)))
        {
            if (!invItem.getCategory().equals(this.fragment.categoryFilter)) {
                // Removal goes through the given iterator, so the item leaves the collection being
                // walked; for example, with the filter "Drinks", an item in "Food" is removed.
                iterator.remove();
            }
        }
    }
}
