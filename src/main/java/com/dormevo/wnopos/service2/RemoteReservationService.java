package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.wnopos.bean.Reservation;

import java.util.Map;

/**
 * Client for the reservation and waitlist endpoints (reservationService/...). Listings come as a
 * map from the reserved date to that day's reservations.
 */
public final class RemoteReservationService extends ServiceClientBase {

    public RemoteReservationService(Context context) {
        super(context);
    }

    /** The reservations of the table with this id. */
    public final Map<String, Object> fetchReservation(int tableId) {
        return send("reservationService/fetchByTable.action", body("tableId", tableId), "[",
                new ReservationListType().getType());
    }

    /** The reservations from the given second of the day on, by date. */
    public final Map<String, Object> fetchReservationsByTime(int secondOfDay, boolean isHistory) {
        return send("reservationService/fetchByTime.action", body("secondOfDay", secondOfDay, "isHistory", isHistory),
                "{", new ReservationMapTypeA().getType());
    }

    public final Map<String, Object> saveReservation(Reservation reservation, boolean isHistory) {
        return send("reservationService/add.action", body("reservation", reservation, "isHistory", isHistory), "{",
                new ReservationMapTypeB().getType());
    }

    public final Map<String, Object> updateReservation(Reservation reservation, boolean isHistory) {
        return send("reservationService/update.action", body("reservation", reservation, "isHistory", isHistory), "{",
                new ReservationMapTypeC().getType());
    }

    /** Deletes the reservation with this id; the server answers 1. */
    public final Map<String, Object> deleteReservation(int reservationId) {
        return send("reservationService/delete.action", body("reservationId", reservationId), null, null);
    }

    public final Map<String, Object> fetchReservationList(boolean isHistory) {
        return send("reservationService/fetch.action", body("isHistory", isHistory), "{",
                new ReservationMapTypeD().getType());
    }

    /** The tables a reservation can be given. */
    public final Map<String, Object> fetchTables() {
        return send("mgrTableService/fetch.action", null, "name", new TableListType().getType());
    }

    /** The customers a reservation can be made for. */
    public final Map<String, Object> fetchCustomers() {
        return send("customerService/fetch.action", null, "name", new CustomerListType().getType());
    }
}
