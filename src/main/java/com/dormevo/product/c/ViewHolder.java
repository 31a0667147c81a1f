/*
 * Row cache for ItemAdapter, held in the row view's tag, that keeps the row's TextView so recycled
 * rows skip findViewById.
 */
package com.dormevo.product.c;

import android.widget.TextView;

/**
 * viewholder.
 * 
 */
final class ViewHolder {

    final ItemAdapter adapter;

    TextView textView;

    ViewHolder(ItemAdapter itemAdapter) {
        this.adapter = itemAdapter;
    }
}
