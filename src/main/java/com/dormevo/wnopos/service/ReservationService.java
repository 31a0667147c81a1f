package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ReservationDao;
import com.dormevo.wnopos.database.TableDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages reservations.
 */
public final class ReservationService {
    /**
     * Package-visible so the task classes can reach the DAOs through this service.
     */
    ReservationDao reservationDao;
    TableDao tableDao;
    CustomerDao customerDao;
    private DaoFactory factory;
   

    public ReservationService() {
        factory = new DaoFactory();
        this.reservationDao = factory.getReservationDao();
        this.tableDao = factory.getTableDao();
        this.customerDao = factory.getCustomerDao();
    }

    /**
     * Returns the reservations of a given table
     *
     * @param reservationId id of the table
     * @return the reservations of the given table
     */
    public final Map<String, Object> getTableReservations(int reservationId) {
        // Runs the task directly, not through runInTransaction; a DAO exception propagates and no
        // map is returned.
        final Map<String, Object> resultMap = new HashMap<String, Object>();
       
            	// get the table's reservations from the database
                new ReservationDetailTask(this, resultMap, reservationId).run();
     
        return resultMap;
    }

    /**
     * Loads reservations for a given value and returns all reservations mapped with dates
     *
     * @param isHistory should return history reservations
     * @return all reservations mapped with dates
     */
    public final Map<String, Object> loadReservationMap(int nowSecondInTheDay,boolean isHistory) {
        // nowSecondInTheDay reaches the task as its reservationId field and is passed to
        // loadReservation before the listing is read.
        final Map<String, Object> resultMap = new HashMap<String, Object>();
      
            	factory.runInTransaction(
            			new ReservationsByDateTask(this, nowSecondInTheDay,isHistory, resultMap )
                );
       
            return resultMap;
    }

    /**
     * Saves a reservation and returns all reservations mapped with dates
     *
     * @param reserve reservation
     * @return all reservations mapped with dates
     */
    public final Map<String, Object> saveReservation(Reservation reserve,boolean isHistory) {
        final Map<String, Object> resultMap = new HashMap<String, Object>();
       
            	// Insert and the re-read run as one task inside runInTransaction; serviceData is
            	// read after the insert.
            	factory.runInTransaction(new SaveReservationTask(this, reserve,isHistory, resultMap));
          
          
        return resultMap;
    }

    /**
     * Updates a reservation and returns all reservations mapped with dates
     *
     * @param reserve reservation
     * @return all reservations mapped with dates
     */
    public final Map<String, Object> updateReservation(Reservation reserve, boolean isHistory) {
        // Same flow as saveReservation but updating; isHistory picks which listing is returned.
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        
            	// updates reservation
                factory.runInTransaction(new UpdateReservationTask(this, reserve,isHistory, resultMap));
           
        return resultMap;
    }

    /**
     * Deletes a reservation
     *
     * @param reservationId id of reservation
     * @return the service status
     */
    public final Map<String, Object> deleteReservation(int reservationId) {
        final Map<String, Object> resultMap = new HashMap<String, Object>();
      
            // Only serviceStatus is set; no listing is returned after a delete.
            new DeleteReservationTask(this, reservationId, resultMap).run();
           
        return resultMap;
    }

       /**
     * Returns all reservations and set to a given map
     *
     * @return all reservations mapped with dates
     */
    public final Map<String, Object> getAllReservations(boolean isHistory) {
        // Unlike loadReservationMap, this reads the listing without calling loadReservation first.
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        
            //get all reservation from the database
                new AllReservationsTask(this, isHistory,resultMap).run();
       
        return resultMap;
    }

    /**
     * Returns all tables
     *
     * @return list of all tables
     */
    public final Map<String, Object> getTables() {
        // Every method builds a new result map per call, so callers never share one.
        final Map<String, Object> resultMap = new HashMap<String, Object>();
       
        new TablesTask(this,  resultMap).run();     
        return resultMap;
    }

    /**
     * Returns all customers
     *
     * @return list of all customers
     */
    public final Map<String, Object> getCustomers() {
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        new CustomersTask(this, resultMap).run();
                       
        return resultMap;

    }
}
