/*
 * Calls loadReservation with the given value, then reads reservations grouped by date and
 * publishes them with serviceStatus "1"; ReservationService.loadReservationMap runs it through
 * factory.runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class ReservationsByDateTask implements TransactionBody {
	 final ReservationService owner;
	/**
	 * Receives loadReservationMap's nowSecondInTheDay argument and is passed only to
	 * loadReservation.
	 */
	final int reservationId;
	final boolean withHistory;
	final Map resultMap;

	ReservationsByDateTask( ReservationService service, int secondValue,boolean withHistory,Map map  ) {
		 this.owner = service;
		 this.reservationId = secondValue;
		 this.withHistory = withHistory;
		 this.resultMap = map;
	}

	@Override
	public final void run() {		
		 owner.reservationDao.loadReservation(reservationId);		
		 // Read after loadReservation so the grouping reflects whatever that call changed.
		 Map<String, List<Reservation>> result = owner.reservationDao.getReservationsByDate(withHistory);
         this.resultMap.put("serviceStatus","1");
         this.resultMap.put("serviceData",result);
		
	}

}
