/*
 * Caches the name TextView of one NoteAdapter row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class NoteViewHolder {
    final NoteAdapter adapter;
    TextView nameView;

    NoteViewHolder(NoteAdapter adapter) {
        this.adapter = adapter;
    }
}
