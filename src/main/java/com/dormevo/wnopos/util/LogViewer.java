package com.dormevo.wnopos.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the change log (assets/changelog.txt) once after each update, or in full on request.
 */
public final class LogViewer {

    private static final String PREF_LOG_VERSION = "prefLogVersion";

    private final Activity activity;

    private final SharedPreferences prefs;

    public LogViewer(Activity activity) {
        this.activity = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    private int getVersionCode() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private String readLog() {
        try {
            InputStream in = activity.getAssets().open("changelog.txt");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * @return true when the log of this version was already shown
     */
    public boolean isSeen() {
        return prefs.getInt(PREF_LOG_VERSION, -1) == getVersionCode();
    }

    /**
     * @return true when there is a log to show
     */
    public boolean hasNewLog() {
        return readLog().trim().length() > 0;
    }

    /**
     * Remember that the log of this version was shown.
     */
    public void markSeen() {
        prefs.edit().putInt(PREF_LOG_VERSION, getVersionCode()).apply();
    }

    /**
     * @return a dialog with the whole log
     */
    public Dialog createDialog() {
        return new AlertDialog.Builder(activity).setMessage(readLog())
                .setPositiveButton(android.R.string.ok, null).create();
    }

    /**
     * Show the log once after an update.
     */
    public void start() {
        if (!isSeen() && hasNewLog()) {
            createDialog().show();
        }
        markSeen();
    }
}
