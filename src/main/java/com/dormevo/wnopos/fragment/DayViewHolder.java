package com.dormevo.wnopos.fragment;

import android.widget.CheckBox;

/**
 * View holder of a week day checkbox.
 */
final class DayViewHolder {
    private final DayCheckBoxAdapter adapter;
    /**
     * Set once when the row is inflated, then reused through the view tag.
     */
    CheckBox checkBox;

    DayViewHolder(DayCheckBoxAdapter adapter) {
        this.adapter = adapter;
    }
}
