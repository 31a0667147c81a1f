/*
 * Keeps InventoryAnalysisFragment's category filter in step with its category spinner.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    final InventoryAnalysisFragment owner;

    CategorySelectListener(InventoryAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        owner.selectedCategory = owner.categories.get(position).getName();
        owner.categoryPosition = position;
        // Stores the name and position first, because the adapter's filter reads these fields.
        // Position 0 is the "all" entry, which AnalysisFilter skips by position, not by name.
        owner.adapter.refresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
