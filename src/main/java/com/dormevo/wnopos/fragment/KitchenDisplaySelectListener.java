/*
 * Turns the kitchen display dialog's checked flags into a comma-separated name list for the item
 * editor's field and a matching comma-separated id string stored on the item. When nothing is
 * checked, the item's ids become null and a no-display label is shown.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

import java.util.List;

final class KitchenDisplaySelectListener implements ResultListener {
	final ItemEditFragment fragment;
	final String[] kitchenDisplayNames;
	final List kitchenDisplayIds;
	KitchenDisplaySelectListener(ItemEditFragment fragment, String[] kitchenDisplayNames, List kitchenDisplayIds){
		this.fragment = fragment;
		this.kitchenDisplayNames = kitchenDisplayNames;
		this.kitchenDisplayIds = kitchenDisplayIds;
	}

	@Override
	public final void onResult(Object result) {
		boolean[] checked = (boolean[]) result;
		String names = "";
		String ids = "";
		// The loop ends only through the return after the last name; checked and kitchenDisplayIds
		// must have at least as many entries as kitchenDisplayNames.
		for (int i = 0;; i++) {
			if (i >= kitchenDisplayNames.length) {
				if (!"".equals(names)) {
					// Both strings end with a comma here, and cutting at the last comma trims it:
					// checking Grill and Bar gives "Grill,Bar" and, with ids 3 and 5, "3,5".
					names = names.substring(0, names.lastIndexOf(","));
					ids = ids.substring(0, ids.lastIndexOf(","));
					fragment.item.setKitchenDisplayIds(ids);
				} else {
					fragment.item.setKitchenDisplayIds(null);
					names = fragment.activity.getString(R.string.lbNoKitchenDisplay);
				}
				fragment.kitchenDisplayEdit.setText(names);
				return;
			}
			if (checked[i]) {
				names = names + kitchenDisplayNames[i] + ",";
				ids = ids + kitchenDisplayIds.get(i) + ",";
			}
		}
	}
}
