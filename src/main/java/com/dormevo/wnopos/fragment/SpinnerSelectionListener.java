/*
 * Forwards spinner selections to the edit fragment as a position. When the selection is cleared,
 * nothing happens and the fragment is not notified.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final InventoryItemEditFragment fragment;

    SpinnerSelectionListener(InventoryItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.onSpinnerItemSelected(position);
    }

    @Override  public final void onNothingSelected(AdapterView<?> parent) {
    }
}
