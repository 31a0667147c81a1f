/*
 * Gson type token for List<WorkTime>, so the deleteAll reply decodes into WorkTime objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.WorkTime;

import java.util.List;

final class DeleteAllType extends
		com.google.gson.reflect.TypeToken<List<WorkTime>> {
	DeleteAllType(TimeClockService timeClockService) {
	}
}
