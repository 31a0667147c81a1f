/*
 * Updates the shared selection, then redraws the category names and the item grid.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.POSApp;

/**
 * A tap on a category name shows that category's items.
 */
final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final TakeOrderGridFragment owner;

    CategoryItemClickListener(TakeOrderGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index is set before notifyDataSetChanged because the name adapter highlights the row
        // whose position equals selectedIndex.
        owner.selectedIndex = position;
        ((POSApp) owner.activity.getApplicationContext()).setCategoryIndex(position);
        owner.categoryAdapter.notifyDataSetChanged();
        // position indexes categories, and that category's id is the key into itemsByCategory.
        owner.refreshItemGrid(owner.applyOrderedQty(
                owner.itemsByCategory.get(owner.categories.get(position).getId())));
    }
}
