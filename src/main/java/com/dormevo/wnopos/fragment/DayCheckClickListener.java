/*
 * On each click, copies the checkbox's new checked state into the owner's dayChecked map under
 * this position's preference key, where the save code later reads it.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;

/**
 * Stores the checked state of a week day checkbox.
 */
final class DayCheckClickListener implements View.OnClickListener {
    private final DayCheckBoxAdapter adapter;
    private final int position;
    private final DayViewHolder holder;

    DayCheckClickListener(DayCheckBoxAdapter adapter, int position, DayViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        adapter.owner.dayChecked.put(adapter.owner.dayPrefKeys[position],
                holder.checkBox.isChecked());
    }

}
