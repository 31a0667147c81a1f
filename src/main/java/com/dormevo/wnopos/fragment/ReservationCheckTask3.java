/*
 * Before a closed table is opened, loads that table's reservations and blocks opening when one
 * falls too close to now. doWork fills result from the reservation service and onWorkFinished
 * reads it, so they must run in that order. On success each reservation's date and time is
 * compared with the current time. If none is within the configured number of minutes, or the list
 * is empty, the fragment opens the table; otherwise a dialog shows the blocked window. Other
 * statuses get the same login and error toast handling as the other tasks.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReservationCheckTask3 implements TaskCallback {
	private Map<String, Object> result;
	private List<Reservation> reservations;
	private Table table;
	private int position;
    private String nowDateTime;
    private String reservedDateTime;
    final TableListFragment fragment;

	public ReservationCheckTask3(TableListFragment tableListFragment, Table t, int position) {
	    fragment = tableListFragment;
		table = t;
		this.position = position;
	}

	@Override
	public final void doWork() {
		result = fragment.reservationService.loadReservationsByTable((int) table.getId());
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
		if ("1".equals(status)) {
			reservations = (List<Reservation>) result.get("serviceData");
            nowDateTime= DateUtil.getCurrentDateTime();
			boolean isValid = true;
			for (Reservation r : reservations) {
                reservedDateTime =r.getReservedDate() + " " + r.getReservedTime();
                // The absolute value treats reservations before and after now alike. Example: with
                // 30 minutes configured and a reservation at 18:00, a check at 17:45 gives 15 and
                // a check at 18:20 gives 20. Both are within 30, so the table stays closed.
                if( Math.abs(DateUtil.minutesBetween(nowDateTime,reservedDateTime))<=fragment.settings.getReservationTime()){
                    isValid = false;
                    break;
                }
			}
			if (isValid) {
				fragment.handleTableOpen(table, position);
			} else {
                MessageDialog dialog=new MessageDialog(fragment.activity);
                // reservedDateTime still holds the reservation that stopped the loop. The window
                // is that time plus and minus the configured minutes, e.g. 18:00 with 30 gives
                // 17:30 to 18:30, and the earlier bound is shown first.
                String start= DateUtil.addMinutes(reservedDateTime,fragment.settings.getReservationTime());
                String end= DateUtil.addMinutes(reservedDateTime,-fragment.settings.getReservationTime());

                fragment.activity.refreshSettings();

                String timeFormat=fragment.activity.getTimeFormat();
                String validEnd= DateUtil.formatDateTime(start,"",timeFormat);
                String validStart= DateUtil.formatDateTime(end,"",timeFormat);
                dialog.setMessage(String.format(fragment.getString(R.string.errorMsgReservation),validStart,validEnd));
                dialog.show();
			}
		} else if ("10".equals(status) || "11".equals(status)) {
			IntentHelper.openLogin(fragment.activity);
			Toast.makeText(fragment.activity, R.string.msgLoginAgain, Toast.LENGTH_LONG).show();
		} else if ("9".equals(status)) {
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer, Toast.LENGTH_LONG).show();
		}
		
	}
}
