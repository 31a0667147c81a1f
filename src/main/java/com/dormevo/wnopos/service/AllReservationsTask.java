/*
 * Reads every reservation grouped by date from the owning ReservationService's reservationDao and
 * writes the grouping into the caller's map as serviceData, with serviceStatus "1";
 * getAllReservations calls run directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Load All reservations
 *
 */
final class AllReservationsTask implements TransactionBody {

	final ReservationService owner;
	/**
	 * Passed unchanged as the only argument to getReservationsByDate.
	 */
	final boolean withHistory;
	final Map resultMap;

	AllReservationsTask( ReservationService service, boolean isHistory, Map map) {
		this.owner = service;
		this.withHistory = isHistory;
		this.resultMap = map;
	}

	@Override
	public final void run() {
		Map<String, List<Reservation>> result = owner.reservationDao
				.getReservationsByDate(withHistory);
		// Written only after the DAO read returns, so a failing read leaves the map without either
		// key.
		this.resultMap.put("serviceStatus", "1");
		this.resultMap.put("serviceData", result);
	}

}
