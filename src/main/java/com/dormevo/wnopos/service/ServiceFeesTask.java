/*
 * Reads every service fee through the owner's DAO and puts the list into the caller's map as
 * serviceData with serviceStatus "1"; getServiceFees calls run directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ServiceFeesTask implements TransactionBody {
	final ServiceFeeService owner;
	
	final Map resultMap;	

	ServiceFeesTask(ServiceFeeService owner,Map map) {
		this.owner = owner;
		this.resultMap = map;		
	}

	@Override
	public final void run() {
		// get all service fees
		List<ServiceFee> serviceFees = owner.serviceFeeDao.getAll();
		
        // Written only after getAll returns.
        this.resultMap.put("serviceStatus", "1");
        this.resultMap.put("serviceData",serviceFees);
	}
}
