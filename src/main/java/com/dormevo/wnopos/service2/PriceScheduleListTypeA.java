/*
 * Gson type for List<PriceSchedule>, used by PriceScheduleService.add to decode the schedules the
 * server returns.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class PriceScheduleListTypeA extends TypeToken<List<PriceSchedule>> {
	PriceScheduleListTypeA(PriceScheduleService remotePriceScheduleService) {
	}
}
