/*
 * Caches the name TextView of one KitchenNoteAdapter row, kept as the row's tag.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class KitchenNoteViewHolder {
    final KitchenNoteAdapter adapter;
    TextView nameView;

    KitchenNoteViewHolder(KitchenNoteAdapter adapter) {
        this.adapter = adapter;
    }
}
