/*
 * Row click handler made by SingleChoiceAdapter. It stores its position as the dialog's selected
 * index and redraws, so only that row's RadioButton ends up checked.
 */
package com.dormevo.product.c;

import android.view.View;

/**
 * radio Click Listener.
 * 
 */
final class RadioClickListener implements View.OnClickListener {

    final SingleChoiceAdapter adapter;

    final int position;

    RadioClickListener(SingleChoiceAdapter singleChoiceAdapter, int position) {
        this.adapter = singleChoiceAdapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Replaces the previous choice; tapping the row already selected leaves it selected.
        adapter.dialog.selected = position;
        adapter.notifyDataSetChanged();
    }
}
