/*
 * Replaces the OrderController's users field with the full list from its userDao; results go onto
 * the hub, not into a map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadConfigTask implements TransactionBody {
	final OrderController hub;
	LoadConfigTask(OrderController hub) {
		this.hub = hub;
	}
	@Override
	public final void run() {
		hub.users = hub.userDao.getAllUsers();
	}
}
