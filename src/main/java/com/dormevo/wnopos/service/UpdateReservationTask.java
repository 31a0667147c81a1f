/*
 * Updates one reservation, then rereads all reservations grouped by date and returns them as
 * serviceData with serviceStatus "1". updateReservation runs it inside factory.runInTransaction,
 * so the update and the reread share one transaction body.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Update Task
 *
 */
final class UpdateReservationTask implements TransactionBody {
	final ReservationService owner;
	final Reservation reservation;
	final boolean withHistory;
	final Map resultMap;

	 UpdateReservationTask(ReservationService service,Reservation reservation, boolean withHistory,Map map ) {
		 this.owner = service;
		 this.reservation = reservation;
		 this.withHistory = withHistory;
		 this.resultMap=map;
	}
   
    @Override
    public final void run() {   	
       	   //update the reservation
		   owner.reservationDao.updateReservation(this.reservation);
	   	  //get reservations by date        
       	Map<String, List<Reservation>> result = owner.reservationDao.getReservationsByDate(withHistory);             
         // Reached only if both DAO calls succeed.
         this.resultMap.put("serviceStatus","1");
         this.resultMap.put("serviceData",result);
       
    }

}
