/*
 * Gson type token for List<WorkTime>, used by updateBreak to decode its reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;

final class UpdateBreakType extends
		com.google.gson.reflect.TypeToken<List<WorkTime>> {
	UpdateBreakType(TimeClockService timeClockService) {
	}
}
