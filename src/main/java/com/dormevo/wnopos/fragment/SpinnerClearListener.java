/*
 * Empties the adjustment's item table whenever a new location is selected in
 * InventoryAdjustItemFragment's location spinner.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerClearListener implements AdapterView.OnItemSelectedListener {

    final InventoryAdjustItemFragment owner;

    SpinnerClearListener(InventoryAdjustItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // Acts only while editable. Because lockView clears editable before selecting the saved
        // location, a locked view keeps its loaded items.
        if (owner.editable) {
            owner.items.clear();
            owner.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
