package com.dormevo.product.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of the app's settings: the default SharedPreferences.
 */
public class BasePreferences {

    protected SharedPreferences prefs;

    public BasePreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * @return the time pattern, "HH:mm"
     */
    public String getTimeFormat() {
        return "HH:mm";
    }
}
