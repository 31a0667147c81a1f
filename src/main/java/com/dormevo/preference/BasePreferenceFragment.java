package com.dormevo.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.wnopos.R;

/**
 * Preference fragment of the support library that loads its preferences when the subclass calls
 * addPreferences() (after onCreate).
 */
public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences are added by addPreferences().
    }

    /**
     * Adds the report printer preference screen.
     */
    public void addPreferences() {
        addPreferencesFromResource(R.xml.preference_printer_report);
    }
}
