/*
 * Loads every kitchen display, enabled or not, and puts the list under serviceData with
 * serviceStatus 1; unlike EnabledDisplaysBody it leaves the owner's kitchenDisplays field
 * untouched.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class AllDisplaysBody implements TransactionBody {
	final KitchenDisplayService owner;
	final Map result;

	AllDisplaysBody(KitchenDisplayService owner, Map result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void execute() {
		List<KitchenDisplay> allDisplays = owner.kitchenDisplayDao
				.getAllKitchenDisplays();
		result.put("serviceData", allDisplays);
		result.put("serviceStatus", "1");
	}
}
