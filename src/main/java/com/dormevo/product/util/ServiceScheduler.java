package com.dormevo.product.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts services now or on a repeating alarm.
 */
public final class ServiceScheduler {

    /**
     * Start the service at firstMillis and again every intervalSeconds. A schedule with the same
     * service and action replaces the earlier one.
     *
     * @param context a Context
     * @param intervalSeconds seconds between runs
     * @param firstMillis epoch millis of the first run
     * @param serviceClass the service
     * @param action the intent action
     */
    public static void scheduleRepeating(Context context, int intervalSeconds, long firstMillis,
            Class<?> serviceClass, String action) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, intervalSeconds * 1000L,
                pendingIntent);
    }

    /**
     * Start the service now.
     *
     * @param context a Context
     * @param serviceClass the service
     * @param action the intent action
     */
    public static void startService(Context context, Class<?> serviceClass, String action) {
        Intent intent = new Intent(context, serviceClass);
        intent.setAction(action);
        context.startService(intent);
    }
}
