/*
 * Stands for the usage-statistics service that reported each printer in use (the setting given
 * as "bundlePrinter": device id, time, model, locale, printer type name) to the maker's server.
 * No such server is reachable from this program, so the report is taken and dropped.
 */
package com.dormevo.wnopos;

import android.app.IntentService;
import android.content.Intent;

public class StatisticService extends IntentService {

	public StatisticService() {
		super("StatisticService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// nothing is sent
	}
}
