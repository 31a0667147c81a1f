/*
 * Saves a new reservation only if no other reservation on the same table lies within the
 * configured interval. doWork loads the table's reservations and compares each with this one. It
 * saves if the check passes and tags the result map with isPass. onWorkFinished then either
 * refreshes the list and clears the form, or shows a dialog with the blocked time window.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.List;
import java.util.Map;

final class ReservationCheckTask implements TaskCallback {
	final ReservationFragment fragment;
	private Map<String, Object> result;

	/**
	 * Date-time of the reservation that caused the conflict. It is set in doWork and read in
	 * onWorkFinished to build the window, and it is used only when isPass is false.
	 */
	private String recheckTime;

	ReservationCheckTask(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void doWork() {

		// Built in the same "date time" shape as recheckTime, so minutesBetween compares two
		// strings of one layout.
		String reservedDateTime = fragment.reservation.getReservedDate() + " "
				+ fragment.reservation.getReservedTime();

		result = fragment.service.loadReservationsByTable(fragment.reservation
				.getTableId());
		boolean isPass = true;
		String serviceStatus = (String) result.get("serviceStatus");
		if ("1".equals(serviceStatus)) {
			@SuppressWarnings("unchecked")
			List<Reservation> list = (List<Reservation>) result.get("serviceData");
			// A reservation with neither a table id nor a table name skips the comparison and goes
			// straight to save.
			if (fragment.reservation.getTableId() != 0
					|| !TextUtils.isEmpty(fragment.reservation.getTableName())) {
				for (Reservation re : list) {
					recheckTime = re.getReservedDate() + " " + re.getReservedTime();
					// another reservation of the table is too close to this one
					if (Math.abs(DateUtil.minutesBetween(reservedDateTime,
							recheckTime)) <= fragment.settings.getReservationTime()) {
						isPass = false;
						break;
					}
				}
			}
		}

		// If the table load returns a status other than 1, isPass stays true and the save is still
		// attempted. On refusal, result stays the load map, and onWorkFinished reads only isPass
		// from it.
		if (isPass) {
			result = fragment.service.saveReservation(fragment.reservation,
					fragment.activity.isRemoteMode());
		}
		result.put("isPass", isPass);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onWorkFinished() {

		// reservations of the same table must keep the configured time
		// interval

		boolean isPass = (Boolean) result.get("isPass");
		if (isPass) {
			String status = (String) result.get("serviceStatus");
			// On success the activity's list is refreshed from the returned map, and the form
			// starts over with an empty reservation.
			if ("1".equals(status)) {
				Map<String, Object> resultMap = (Map<String, Object>) result
						.get("serviceData");
				fragment.activity.refreshReservations(resultMap);
				fragment.reservation = new Reservation();
				fragment.fillForm();

			} else if ("10".equals(status)
					|| "11".equals(status)) {
				IntentHelper.openLogin(fragment.activity);
				Toast.makeText(fragment.activity, R.string.msgLoginAgain,
						Toast.LENGTH_LONG).show();
			} else if ("9".equals(status)) {
				Toast.makeText(fragment.activity,
						R.string.errorServerExcetpion, Toast.LENGTH_LONG)
						.show();
			} else {
				Toast.makeText(fragment.activity, R.string.errorServer,
						Toast.LENGTH_LONG).show();
			}
		} else {
			MessageDialog messageDialog = new MessageDialog(fragment.activity);
			// The refused window is centred on the conflicting reservation. With an interval of
			// 120 it runs from 120 minutes before to 120 after; date2 is the earlier bound and
			// comes first in the message.
			String datetime1 = DateUtil.addMinutes(recheckTime,
					fragment.settings.getReservationTime());
			String datetime2 = DateUtil.addMinutes(recheckTime,
					-fragment.settings.getReservationTime());

			String currentFormat = DateUtil.getAltDateFormat(fragment.activity,
					fragment.dateFormat);
			String date1 = DateUtil.formatDateTime(datetime1, currentFormat,
					fragment.timeFormat);
			String date2 = DateUtil.formatDateTime(datetime2, currentFormat,
					fragment.timeFormat);

			messageDialog.setMessage(String.format(
					fragment.getString(R.string.errorMsgReservation), date2,
					date1));
			messageDialog.show();
		}
	}
}
