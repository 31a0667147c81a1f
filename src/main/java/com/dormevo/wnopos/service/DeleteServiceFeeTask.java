package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeleteServiceFeeTask implements TransactionBody {
	final ServiceFeeService owner;
	final ServiceFee fee;
	final Map resultMap;

	DeleteServiceFeeTask(ServiceFeeService owner, ServiceFee fee,Map map) {
		this.owner = owner;
		this.fee = fee;
		this.resultMap = map;
	}

	@Override
	public final void run() {
		//add service fee
		owner.serviceFeeDao.insert(fee);
		// Read after the insert, so serviceData is the full list as it stands afterwards.
		List<ServiceFee> serviceFees = owner.serviceFeeDao.getAll();
		this.resultMap.put("serviceStatus", "1");
		this.resultMap.put("serviceData", serviceFees);
	}
}
