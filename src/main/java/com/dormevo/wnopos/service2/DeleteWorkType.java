/*
 * Gson type token for List<WorkTime>, used by deleteWork to decode its reply.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;

final class DeleteWorkType extends
		com.google.gson.reflect.TypeToken<List<WorkTime>> {
	DeleteWorkType(TimeClockService timeClockService) {
	}
}
