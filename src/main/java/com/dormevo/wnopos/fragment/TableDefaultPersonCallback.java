/*
 * Saves the default number of persons per table chosen in a dialog and shows it in the preference
 * summary.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

final class TableDefaultPersonCallback implements ResultListener {
    final SettingPreferenceFragment owner;

    TableDefaultPersonCallback(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    @Override
    public final void onResult(Object paramObject) {
        SettingPreferenceFragment localSettingPreferenceFragment =
                owner;
        // The result must be a numeric String. parseInt throws NumberFormatException otherwise,
        // and nothing is saved.
        localSettingPreferenceFragment.settingHelper.setPrefValue("prefTableDefaultPersonNum", Integer.parseInt((String) paramObject));
        // The raw string, not the parsed int, fills the summary format.
        String str = String.format(owner.getString(R.string.msgTabledefalutPerson), paramObject);
        owner.tablePersonNumPref.setSummary(str);
    }
}
