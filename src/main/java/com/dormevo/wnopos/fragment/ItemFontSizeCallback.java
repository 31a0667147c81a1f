/*
 * Saves the chosen item font size and shows it in the preference summary.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.R;

final class ItemFontSizeCallback implements ResultListener {
    final SettingPreferenceFragment owner;

    ItemFontSizeCallback(SettingPreferenceFragment paramSettingPreferenceFragment) {
        owner = paramSettingPreferenceFragment;
    }

    @Override
    public final void onResult(Object paramObject) {
        // The result must be an Integer, because the cast throws ClassCastException for any other
        // type.
        owner.settingHelper.setPrefValue("prefItemFontSize", ((Integer) paramObject).intValue());
        // The value is turned into a string before it is put into the summary format, so the
        // format needs a string placeholder.
        String str = String.format(owner.getString(R.string.prefItemFontSizeSummary), "" + paramObject);
        owner.itemFontSizePref.setSummary(str);
    }
}
