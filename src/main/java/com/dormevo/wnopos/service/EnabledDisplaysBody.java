/*
 * Loads only enabled kitchen displays into the owner's kitchenDisplays field; it fills no result
 * map, so the caller reads that field after execute returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class EnabledDisplaysBody implements TransactionBody {
	final KitchenDisplayService owner;

	EnabledDisplaysBody(KitchenDisplayService owner) {
		this.owner = owner;
	}

	@Override
	public final void execute() {
		owner.kitchenDisplays = owner.kitchenDisplayDao
				.getEnabledKitchenDisplays();
	}
}
