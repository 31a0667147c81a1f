/*
 * Saves the reservation time chosen in a dialog, shows it in the preference summary and marks the
 * settings as changed.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

final class ReservationTimeCallback implements ResultListener {
    final SettingPreferenceFragment owner;

    ReservationTimeCallback(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    @Override
    public final void onResult(Object paramObject) {
        SettingPreferenceFragment localSettingPreferenceFragment =
                owner;
        // The result must be a String holding an integer. A non-numeric value makes parseInt throw
        // NumberFormatException before anything is saved.
        localSettingPreferenceFragment.settingHelper.setPrefValue("prefReservationTime", Integer.parseInt((String) paramObject));
        // The original string, not the parsed int, is passed into the summary format.
        String str = String.format(owner.getString(R.string.prefReservationTimeSummary), paramObject);
        owner.reservationTimePref.setSummary(str);
        // Flagged after the save and the summary update, so the activity knows a setting was
        // changed.
        owner.settingActivity.markSettingsChanged();
    }
}
