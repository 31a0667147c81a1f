/*
 * Checks a reservation against the other reservations on its table and refuses to save it when one
 * of them starts within the configured reservation time of it. doWork fetches the table's
 * reservations, compares them, calls the update service if the check passes, and stores the
 * outcome under "isPass" in whichever result map it ended with. If the table's reservations cannot
 * be loaded, the comparison is skipped and the update still runs. onWorkFinished then handles the
 * update status or, on a clash, shows the blocked time window.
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

/** Task to check a reservation's time against the other reservations of its table and save it */
final class ReservationCheckTask2 implements TaskCallback {

    private Map<String, Object> mapResult;
    // date and time of the last reservation compared, used in the error message
    private String dateString;
    final ReservationFragment fragment;

    ReservationCheckTask2(ReservationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doWork() {

        // date and time of the reservation being checked
        String currentDateTime = fragment.reservation.getReservedDate() + " "
                + fragment.reservation.getReservedTime();

        // The fetched list is used only for the comparison; when the check passes this map is
        // replaced by the update result.
        mapResult = fragment.service.loadReservationsByTable(fragment.reservation.getTableId());
        boolean isValid = true;

        // if no any reservation's time overlap with current one
        // then it's valid
        if ("1".equals(mapResult.get("serviceStatus"))) {
            List<Reservation> list = (List<Reservation>) mapResult.get("serviceData");

            // if no table selected, no need to check
            if (fragment.reservation.getTableId() != 0 || !TextUtils.isEmpty(fragment.reservation
                    .getTableName())) {
                for (Reservation currentRsv : list) {
                    dateString = currentRsv.getReservedDate() + " "
                            + currentRsv.getReservedTime();
                    // The id test skips the reservation's own saved copy. With a reservation time
                    // of 120 minutes, a booking 90 minutes away fails, one exactly 120 minutes
                    // away also fails because the bound is inclusive, and one 121 minutes away
                    // passes.
                    if (currentRsv.getId() != fragment.reservation.getId()
                            && Math.abs(DateUtil.minutesBetween(currentDateTime, dateString)) <= fragment.settings.getReservationTime()) {
                        // if time overlap, it's invalid
                        isValid = false;
                        // Breaking here leaves dateString on the clashing reservation, which the
                        // dialog depends on.
                        break;
                    }

                }
            }
        } else {

            // if other server error, also make it valid
            isValid = true;
        }

        if (isValid) {
            mapResult = fragment.service.updateReservation(fragment.reservation, fragment.activity.isRemoteMode());
        }
        // The flag lands in the update result when the check passed, or in the load result when it
        // failed.
        this.mapResult.put("isPass", isValid);
    }

    @Override
    public void onWorkFinished() {
        if (((Boolean) mapResult.get("isPass")).booleanValue()) {
            String serviceStatus = (String) this.mapResult.get("serviceStatus");
            if ("1".equals(serviceStatus)) {
                Map<String, Object> map = (Map<String, Object>) this.mapResult.get("serviceData");
                fragment.activity.refreshReservations(map);
                fragment.back();
            } else if ("10".equals(serviceStatus) || "11".equals(serviceStatus)) {
                IntentHelper.openLogin(fragment.activity);
                Toast.makeText(fragment.activity, fragment
                        .getString(R.string.msgLoginAgain), Toast.LENGTH_LONG).show();
            } else if ("9".equals(serviceStatus)) {
                Toast.makeText(fragment.activity, fragment
                        .getString(R.string.errorServerExcetpion), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(fragment.activity, fragment
                        .getString(R.string.errorServer), Toast.LENGTH_LONG).show();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(fragment.activity);
            // The window is the clashing time plus and minus the reservation time: a clash at
            // 19:00 with 120 minutes gives 17:00 to 21:00, shown in the fragment's date and time
            // formats.
            String afterTime = DateUtil.addMinutes(dateString, fragment.settings.getReservationTime());
            String beforeTime = DateUtil.addMinutes(dateString, -fragment.settings.getReservationTime());
            String datePattern = DateUtil.getAltDateFormat(fragment.activity, fragment.dateFormat);
            String after = DateUtil.formatDateTime(afterTime, datePattern, fragment.timeFormat);
            String before = DateUtil.formatDateTime(beforeTime, datePattern, fragment.timeFormat);
            messageDialog.setMessage(String.format(fragment.getString(R.string.errorMsgReservation), new Object[]{before,
                    after}));
            messageDialog.show();
        }
    }
}
