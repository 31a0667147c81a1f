/*
 * Adapts the inventory menu for the list: each row's text is the fragment's menuItems entry at
 * that position.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.TextView;

import com.dormevo.wnopos.adapter.TextListAdapter;

final class InventoryMenuAdapter extends TextListAdapter<String> {
    final InventoryListFragment2 fragment;

    InventoryMenuAdapter(InventoryListFragment2 fragment, String[] items, Context context) {
        super(items, context);
        this.fragment = fragment;
    }

    @Override
    public final void bindText(TextView view, int position) {
        view.setText(fragment.menuItems[position]);
    }
}
