/*
 * Settings screen with a single preference that opens the customer display dialog. onAttach stores
 * the host DeviceActivity, and onCreatePreferences depends on it already being set. It loads the
 * preference XML and registers this fragment as the click listener. onResume shows the saved
 * display IP, and the dialog's confirm callback updates that summary again after a change.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.Preference.OnPreferenceClickListener;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.dormevo.wnopos.DeviceActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.dialog.CustomerDisplayDialog;
import com.dormevo.wnopos.util.AppPreferences;

public final class CustomerDisplayFragment
        extends PreferenceFragmentCompat implements OnPreferenceClickListener {

    /**
     * Package-visible so CustomerDisplayCallback can update its summary.
     */
    Preference customerDisplayPref;
    private DeviceActivity activity;
    private AppPreferences settings;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Uses the activity field, which onAttach fills. The framework attaches the fragment
        // before it creates its preferences.
        activity.setTitle(R.string.lbCustomerDisplayCFD);
        addPreferencesFromResource(R.xml.preference_cds);
        // Created here and reused by onResume and by the dialog, so the summary and the dialog
        // work on the same preferences object.
        settings = new AppPreferences(activity);
        customerDisplayPref = findPreference("prefCustomerDisplay");
        customerDisplayPref.setOnPreferenceClickListener(this);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onAttach(Activity paramActivity) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (DeviceActivity) paramActivity;
        super.onAttach(paramActivity);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume so the summary matches the stored IP after returning to this
        // screen.
        customerDisplayPref.setSummary(settings.getCustomerDisplayIp());
        customerDisplayPref.setTitle(R.string.lbCustomerDisplayCFD);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (preference == customerDisplayPref) {
            AppPreferences settings = this.settings;
            // The initial address comes from the activity's device settings, while the dialog
            // saves into this fragment's AppPreferences.
            CustomerDisplayDialog localCustomerDisplayDialog =
                    new CustomerDisplayDialog(activity, activity.getDeviceSettings().getCustomerDisplayIp(), settings);
            localCustomerDisplayDialog.setTitle(getString(R.string.lbSetCustomerDisplay));
            localCustomerDisplayDialog.setConfirmListener(new CustomerDisplayCallback(this));
            localCustomerDisplayDialog.show();
        }
        // Returns true for every click, which marks the event as handled even when it came from
        // another preference.
        return true;
    }

}
