/*
 * Backs the reservation and waitlist screens: listing entries by table, by status or as a whole
 * list, saving, updating and deleting entries, and loading the tables and customers to choose
 * from. Each method reads the server-enabled preference per call and forwards its arguments
 * unchanged to the remote reservation service or the local reservation service. It returns that
 * backend's map. Both kinds of entry share the same calls and are told apart by a boolean flag.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.service.ReservationService;
import com.dormevo.wnopos.service2.RemoteReservationService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

public final class ReservationFacade {
    private AppPreferences settings;
    private Context context;
    private RemoteReservationService reservationCrossService;
    private ReservationService reservationCtrlService;

    public ReservationFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.reservationCrossService = new RemoteReservationService(context);
        this.reservationCtrlService = new ReservationService();
    }

    /**
     * The int goes to the server fetch and the local table lookup alike.
     */
    public Map<String, Object> loadReservationsByTable(int id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.fetchReservation(id);
        } else {
            result = reservationCtrlService.getTableReservations(id);
        }
        return result;

    }

    /**
     * The status code and reservation flag pass through as given; the backend decides how they
     * narrow the results.
     */
    public Map<String, Object> loadReservationsByTime(int status, boolean isReservation) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.fetchReservationsByTime(status, isReservation);
        } else {
            result = reservationCtrlService.loadReservationMap(status, isReservation);
        }
        return result;
    }

    /**
     * The waitlist flag goes through untouched, so this one method stores either kind of entry.
     */
    public Map<String, Object> saveReservation(Reservation reservation, boolean isWaitlist) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.saveReservation(reservation, isWaitlist);
        } else {
            result = reservationCtrlService.saveReservation(reservation, isWaitlist);
        }
        return result;
    }

    /**
     * Saves the changes of a stored reservation; the waitlist flag picks the listing returned.
     */
    public Map<String, Object> updateReservation(Reservation reservation, boolean isWaitlist) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.updateReservation(reservation, isWaitlist);
        } else {
            result = reservationCtrlService.updateReservation(reservation, isWaitlist);
        }
        return result;
    }

    /**
     * Deletion takes an int id, the same type as the table ids in this class.
     */
    public Map<String, Object> deleteReservation(int reservationId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.deleteReservation(reservationId);
        } else {
            result = reservationCtrlService.deleteReservation(reservationId);
        }
        return result;
    }

    /**
     * The flag chooses between the two listings, and the active backend interprets it.
     */
    public Map<String, Object> loadReservationList(boolean isWaitlist) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.fetchReservationList(isWaitlist);
        } else {
            result = reservationCtrlService.getAllReservations(isWaitlist);
        }
        return result;
    }

    /**
     * Tables and customers come through the reservation services rather than the table or customer
     * facades, so these lists follow the reservation backends.
     */
    public Map<String, Object> loadTables() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.fetchTables();
        } else {
            result = reservationCtrlService.getTables();
        }
        return result;
    }

    public Map<String, Object> loadCustomers() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reservationCrossService.fetchCustomers();
        } else {
            result = reservationCtrlService.getCustomers();
        }
        return result;
    }
}
