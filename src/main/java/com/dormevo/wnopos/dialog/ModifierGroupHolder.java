/*
 * Caches the name and check views of one modifier grid row so ModifierGroupAdapter can rebind a
 * recycled row without looking them up again.
 */
package com.dormevo.wnopos.dialog;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class ModifierGroupHolder {
    private final ModifierGroupAdapter adapter;

    TextView nameView;
    CheckedTextView checkBox;

    ModifierGroupHolder(ModifierGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
