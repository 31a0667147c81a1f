/*
 * Opens the clicked item for editing. The position indexes the fragment's items list, and the host
 * activity must be a MgrItemActivity or the cast fails.
 */
package com.dormevo.wnopos.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.dormevo.wnopos.MgrItemActivity;
import com.dormevo.wnopos.bean.Item;

final class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ItemMgrFragment fragment;

	ItemClickListener(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int i, long l) {
		Item item = (Item)fragment.items.get(i);
		((MgrItemActivity)fragment.getActivity()).editItem(item);
	}
}
