/*
 * Saves the tab name entered in a dialog, shows it as the summary and marks the settings as
 * changed.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

final class TabNameCallback implements ResultListener {
    final SettingPreferenceFragment owner;

    TabNameCallback(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    @Override
    public final void onResult(Object paramObject) {
        // valueOf turns a null result into the text "null", so this step never passes a null
        // string on.
        String str = String.valueOf(paramObject);
        owner.settingHelper.putString("prefTabName", str);
        owner.tabNamePref.setSummary(str);
        owner.settingActivity.markSettingsChanged();
    }
}
