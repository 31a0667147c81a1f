/*
 * Hosts the reservation screen, with a ReservationListFragment on the left and a
 * ReservationFragment form on the right, each put in place by a fragment transaction. The activity
 * owns the ReservationFacade and the date and time formats read from AppPreferences, and gives
 * them to its fragments through getters. The options menu opens an empty form or reloads the list
 * for today or for history. refreshReservations shows a returned map, or else reloads the list in
 * its current mode.
 */
package com.dormevo.wnopos;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.facade.ReservationFacade;
import com.dormevo.wnopos.fragment.ReservationFragment;
import com.dormevo.wnopos.fragment.ReservationListFragment;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.Map;

/**
 * Reservations: the list by date on the left, the form for a new or the picked reservation on the
 * right.
 */
public class ReservationActivity extends POSActivity {

    private ReservationFacade reservationService;
    private ReservationListFragment listFragment;
    private Reservation reservation;
    private String dateFormat;
    private String timeFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        setTitle(R.string.titleReservation);
        reservationService = new ReservationFacade(this);
        // Runs before the fragments are added, so the date and time formats are already set when
        // the fragments are attached.
        refreshSettings();

        listFragment = new ReservationListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.leftFragment, listFragment);
        // The right pane starts with a form that has no arguments.
        ft.replace(R.id.rightFragment, new ReservationFragment());
        ft.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reservation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            showReservation(null);
            return true;
        } else if (item.getItemId() == R.id.menu_today) {
            // menu_today passes false and menu_history passes true. refreshReservations later
            // passes isShowAll back into this same method, so the flag keeps the mode the user
            // chose.
            listFragment.loadReservations(false);
            return true;
        } else if (item.getItemId() == R.id.menu_history) {
            listFragment.loadReservations(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the form for the reservation, or for a new one when it is null.
     */
    public final void showReservation(Reservation reservation) {
        ReservationFragment fragment = new ReservationFragment();
        Bundle arguments = new Bundle();
        // Each call builds a new fragment instance instead of updating the current one, and the
        // replace below removes the previous form.
        arguments.putParcelable("reservation", reservation);
        fragment.setArguments(arguments);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rightFragment, fragment);
        ft.commit();
    }

    /**
     * Shows the reservations a save returned; after a call that returns none, loads them again.
     */
    @SuppressWarnings("unchecked")
    public final void refreshReservations(Map reservationMap) {
        // Example: a null map reloads with isShowAll, so a list that shows history reloads
        // history, not today.
        if (reservationMap == null) {
            listFragment.loadReservations(listFragment.isShowAll());
        } else {
            listFragment.setReservations(reservationMap);
        }
    }

    /**
     * Whether the list shows all reservations, past ones included; the save calls return the
     * listing in the same mode.
     */
    public final boolean isRemoteMode() {
        return listFragment.isShowAll();
    }

    public final boolean canEdit() {
        return true;
    }

    public final void refreshSettings() {
        // A new AppPreferences is built on each call, so calling this again after a settings
        // change picks up the new formats.
        settings = new AppPreferences(this);
        dateFormat = settings.getDateFormat();
        timeFormat = settings.getTimeFormat();
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final String getTimeFormat() {
        return timeFormat;
    }

    public final ReservationFacade getReservationService() {
        return reservationService;
    }

    public final void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }
}
