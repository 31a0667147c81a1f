/*
 * Caches the date view of a reservation date group row.
 */
package com.dormevo.wnopos.adapter;

import android.widget.TextView;

final class ReservationGroupHolder {

    TextView dateView;
}
