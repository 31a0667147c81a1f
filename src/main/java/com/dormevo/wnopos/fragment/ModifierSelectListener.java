/*
 * Passes the modifier groups picked in the selection dialog to the item manager, which stores them
 * and asks for confirmation.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

import java.util.List;

final class ModifierSelectListener implements ResultListener {
	final ItemMgrFragment fragment;
	ModifierSelectListener(ItemMgrFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object result) {
		fragment.addModifierGroups((List) result);
	}
}
