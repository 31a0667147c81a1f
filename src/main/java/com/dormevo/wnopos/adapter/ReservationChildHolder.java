/*
 * Caches the name, guests, time and phone views of a reservation row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class ReservationChildHolder {

    TextView nameView;

    TextView guestsView;

    TextView timeView;

    TextView phoneView;
}
