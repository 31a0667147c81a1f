package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ToggleServiceFeeTask implements TransactionBody {
	final ServiceFeeService owner;
	final int feeId;
	final Map resultMap;

	ToggleServiceFeeTask(ServiceFeeService owner, int id, Map map) {
		this.owner = owner;
		this.feeId = id;
		this.resultMap = map;
		
	}

	@Override
	public final void run() {
		// delete service fee
		owner.serviceFeeDao.delete(feeId);
		// Read after the delete, so serviceData is the full list as it stands after the change.
		List<ServiceFee> serviceFees = owner.serviceFeeDao.getAll();			
        this.resultMap.put("serviceStatus", "1");
        this.resultMap.put("serviceData",serviceFees);
	}
}
