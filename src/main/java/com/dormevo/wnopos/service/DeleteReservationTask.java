/*
 * Deletes one reservation by id through the owning ReservationService's reservationDao and marks
 * the caller's map with serviceStatus "1"; deleteReservation calls run directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

/**
 * Delete Task
 *
 */
final class DeleteReservationTask implements TransactionBody {
	final ReservationService owner;
    final int reservationId;
    final Map resultMap;
    DeleteReservationTask( ReservationService owner, int secondValue, Map map) {
    	this.owner = owner;
        // The constructor's secondValue is the id later passed to deleteReservation.
        this.reservationId =  secondValue;
        this.resultMap = map;
    }

	@Override
	public final void run() {
		//delete reservation by given id
		owner.reservationDao.deleteReservation(this.reservationId);                        	             
		// No serviceData is written, so callers receive only the status.
		this.resultMap.put("serviceStatus", "1");
	}
}
