/*
 * Inserts one reservation, then rereads all reservations grouped by date so the caller receives
 * the grouping as serviceData. saveReservation runs it inside factory.runInTransaction, with the
 * insert and the reread in the same body.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Save Reservation
 *
 */
final class SaveReservationTask implements TransactionBody {
	 final ReservationService owner;
	final Reservation reservation;
	final boolean withHistory;
	final Map resultMap;

	SaveReservationTask( ReservationService service,Reservation reservation,boolean withHistory, Map map   ) {
		 this.owner = service;
		 this.reservation = reservation;
		 this.withHistory = withHistory;
		 this.resultMap = map;
	}

	@Override
	public final void run() {		
		owner.reservationDao.insertReservation(this.reservation);                   	       	
       	
		// Read after the insert so the returned grouping reflects it; withHistory is passed
		// through unchanged.
		Map<String, List<Reservation>> result = owner.reservationDao.getReservationsByDate(withHistory); 
        this.resultMap.put("serviceStatus","1");
        this.resultMap.put("serviceData",result);		
	}

}
