/*
 * Updates an existing service fee through the owner's DAO and returns the whole fee list read
 * afterwards; saveServiceFee runs it inside factory.runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveServiceFeeTask implements TransactionBody {
	final ServiceFeeService owner;
	final ServiceFee fee;
	final Map resultMap;

	SaveServiceFeeTask(ServiceFeeService owner,ServiceFee fee, Map map) {
		this.owner = owner;
		this.fee = fee;
		this.resultMap = map;
	}

	@Override
	public final void run() {
		// save service fee
		owner.serviceFeeDao.update(fee);
		// Reread after the update so serviceData shows the change, with status set only once both
		// calls succeed.
		List<ServiceFee> serviceFees = owner.serviceFeeDao.getAll();
		this.resultMap.put("serviceStatus", "1");
		this.resultMap.put("serviceData", serviceFees);
	}
}
