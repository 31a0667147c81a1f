/*
 * Keeps InventoryAnalysisFragment's location filter in step with its location spinner and
 * refreshes the table after each choice.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class LocationSelectListener implements AdapterView.OnItemSelectedListener {

    final InventoryAnalysisFragment owner;

    LocationSelectListener(InventoryAnalysisFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // Position 0 is the "all" entry. AnalysisFilter ignores the location while
        // locationPosition is 0, so this name matters only at later positions.
        owner.selectedLocation = owner.locations.get(position).getName();
        owner.locationPosition = position;
        owner.adapter.refresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
