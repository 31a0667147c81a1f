/*
 * Row click handler made by MultiChoiceAdapter. It flips the dialog's checked flag at its fixed
 * position and redraws the list so the CheckBox shows the new state.
 */
package com.dormevo.product.c;

import android.view.View;

/**
 * CheckToggle Listener.
 * 
 */
final class CheckToggleListener implements View.OnClickListener {

    final MultiChoiceAdapter adapter;

    final int position;

    CheckToggleListener(MultiChoiceAdapter multiChoiceAdapter, int position) {
        this.adapter = multiChoiceAdapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Mutates the caller's array in place, so true becomes false and back on each tap.
        adapter.dialog.checked[position] = !adapter.dialog.checked[position];
        adapter.notifyDataSetChanged();
    }
}
