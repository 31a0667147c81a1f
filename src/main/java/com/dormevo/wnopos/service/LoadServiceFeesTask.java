/*
 * Loads all service fees from the owner's DAO into its serviceFees field, which loadServiceFees
 * then returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

final class LoadServiceFeesTask implements TransactionBody {
	final ServiceFeeService owner;
	LoadServiceFeesTask(ServiceFeeService owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.serviceFees = owner.serviceFeeDao.getAll();
		
	}

}
