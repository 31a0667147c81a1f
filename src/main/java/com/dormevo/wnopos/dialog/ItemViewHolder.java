/*
 * Caches the text and divider views of one popup row so ItemListAdapter can reuse them.
 */
package com.dormevo.wnopos.dialog;

import android.view.View;
import android.widget.TextView;

final class ItemViewHolder {
    TextView nameView;
    View dividerView;
    final ItemListAdapter adapter;

    ItemViewHolder(ItemListAdapter adapter) {
        this.adapter = adapter;
    }
}
