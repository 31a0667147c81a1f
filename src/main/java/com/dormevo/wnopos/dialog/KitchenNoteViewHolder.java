/*
 * Caches a kitchen note cell's text view so recycled grid cells skip the view lookup.
 */
package com.dormevo.wnopos.dialog;

import android.widget.TextView;

final class KitchenNoteViewHolder {
    TextView nameView;
    final KitchenNoteAdapter adapter;

    KitchenNoteViewHolder(KitchenNoteAdapter adapter) {
        this.adapter = adapter;
    }

}
