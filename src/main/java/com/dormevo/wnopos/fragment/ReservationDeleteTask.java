/*
 * Deletes the fragment's current reservation by id and reacts to the service status. On status 1
 * the returned data refreshes the activity's reservation list, and the form is reset to a blank
 * reservation; fillForm then hides the delete button. Status 10 or 11 reopens login, and status 9
 * or any other status shows an error toast.
 */
package com.dormevo.wnopos.fragment;

import android.content.Context;
import android.widget.Toast;

import com.dormevo.product.b.TaskCallback;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Reservation;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.Map;

final class ReservationDeleteTask implements TaskCallback {
	final ReservationFragment fragment;
	private Map<String, Object> result;

	ReservationDeleteTask(ReservationFragment reservationFragment) {
		fragment = reservationFragment;
	}

	@Override
	public void doWork() {
		// result is set here and read in onWorkFinished, so the two must run in that order.
		result = fragment.service.deleteReservation(fragment.reservation.getId());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onWorkFinished() {
		String status = (String) result.get("serviceStatus");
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
			Toast.makeText(fragment.activity, R.string.errorServerExcetpion,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(fragment.activity, R.string.errorServer,
					Toast.LENGTH_LONG).show();
		}

	}
}
