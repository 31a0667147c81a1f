/*
 * Deletes the record whose id equals fromTime through the controller's cashInOutDao, then loads
 * the records for close-out id toTime and stores them in the shared result map with serviceStatus
 * "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CashInOutRangeTask implements TransactionBody {
	
	final CashInOutController owner;
	/**
	 * Used only as the id given to deleteById, not as a range bound.
	 */
	final long fromTime;
	/**
	 * Used only as the close-out id given to getByCloseOutId.
	 */
	final long toTime;
	final Map resultMap;
	CashInOutRangeTask(CashInOutController owner,long fromTime, long toTime, Map map
			 ) {
		this.owner = owner;
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.resultMap = map;
	}
	
   
    @Override
    public final void run() {
        // deleteById(fromTime) runs before getByCloseOutId(toTime), so the list is read after the delete.
        owner.cashInOutDao.deleteById(fromTime);
        
        List<CashInOut> result = owner.cashInOutDao.getByCloseOutId(toTime);
        this.resultMap.put("serviceData", result);
        // Set only after both DAO calls return normally.
        this.resultMap.put("serviceStatus", "1");
    }
}
