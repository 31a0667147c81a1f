/*
 * Opens the item editor for the tapped row by passing the item at that position in the fragment's
 * current item list to the hosting MgrItemActivity.
 */
package com.dormevo.retailpos.item;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.retailpos.MgrItemActivity;
import com.dormevo.wnopos.bean.Item;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final MgrItemFragment fragment;

    ItemClickListener(MgrItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MgrItemActivity) fragment.getActivity()).openItemEditor((Item) fragment.items.get(position));
    }
}
