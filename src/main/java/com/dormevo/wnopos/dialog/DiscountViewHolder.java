/*
 * Caches one grid cell's text view, stored as the view tag by DiscountAdapter.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class DiscountViewHolder {
    TextView textView;
    final DiscountAdapter adapter;

    DiscountViewHolder(DiscountAdapter adapter) {
        this.adapter = adapter;
    }
}
