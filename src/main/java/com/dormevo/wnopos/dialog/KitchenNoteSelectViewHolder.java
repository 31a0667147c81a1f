/*
 * Keeps the name label and check view of one kitchen-note cell, stored as the view's tag so
 * KitchenNoteSelectAdapter can rebind a recycled cell without new lookups.
 */
package com.dormevo.wnopos.dialog;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class KitchenNoteSelectViewHolder {

    /**
     * Instance of the enclosing class.
     */
    final KitchenNoteSelectAdapter adapter;

    KitchenNoteSelectViewHolder(KitchenNoteSelectAdapter adapter) {
        this.adapter = adapter;
    }

    CheckedTextView checkBox;
    TextView nameView;
}
