package com.dormevo.wnopos.fragment;

import java.util.List;

import com.dormevo.product.c.ResultListener;

final class ListCallback implements ResultListener {
	final ItemMgrFragment fragment;

	ListCallback(ItemMgrFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object obj) {
		List list = (List)obj;
		// Hands the chosen kitchen note groups to the fragment, which asks before adding them.
		fragment.addKitchenNotes(list);
	}
}
