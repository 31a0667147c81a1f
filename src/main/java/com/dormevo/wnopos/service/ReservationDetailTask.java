package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

/**
 * Load Detail
 *
 */
final class ReservationDetailTask implements TransactionBody {
	 final ReservationService service;
	final Map resultMap;
	final int reservationId;
	ReservationDetailTask( ReservationService owner, Map map,int id) {
			 this.service = owner;
			 this.resultMap =map;
			 this.reservationId = id;
	}
	
    @Override
    public final void run() {
    	 // serviceStatus is put before the lookup, but an exception from findByTableId still propagates
    	 // out of run.
    	 this.resultMap.put("serviceStatus", "1");
            this.resultMap.put("serviceData",
            		     service.reservationDao.findByTableId(this.reservationId)
                             );
            
    }
}
