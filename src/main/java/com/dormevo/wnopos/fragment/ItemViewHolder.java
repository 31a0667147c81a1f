/*
 * Holds the views of one grid row, stored as its tag, so ItemAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.dormevo.wnopos.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    final ItemAdapter adapter;
    TextView nameView;
    TextView priceView;
    TextView quantityView;
    ImageView increaseButton;
    ImageView decreaseButton;
    ImageView image;

    ItemViewHolder(ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
    }
}
