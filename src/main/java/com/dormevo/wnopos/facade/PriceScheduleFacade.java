/*
 * Creates, updates, deletes and loads price schedules. Each call picks the remote price-schedule
 * service or the local controller by the server-enabled preference read at that moment. The chosen
 * backend's map is returned untouched. A separate list method reads local schedules directly and
 * ignores the mode.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.service.PriceScheduleController;
import com.dormevo.wnopos.service2.PriceScheduleService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PriceScheduleFacade {
    private AppPreferences settings;
    private PriceScheduleService priceScheduleCrossService;
    private PriceScheduleController priceScheduleService;
    private Context context;

    public PriceScheduleFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.priceScheduleCrossService = new PriceScheduleService(context);
        this.priceScheduleService = new PriceScheduleController();
    }

    /**
     * Server mode uses the short remote names delete, add, update and fetch, while the local
     * controller uses longer names for the same steps.
     */
    public Map<String, Object> deletePriceSchedule(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = priceScheduleCrossService.delete(id);
        } else {
            result = priceScheduleService.deletePriceSchedule(id);
        }
        return result;
    }

    /**
     * Saving and updating are separate calls on both backends, so callers must pick the one that
     * fits the record.
     */
    public Map<String, Object> savePriceSchedule(PriceSchedule priceSchedule) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = priceScheduleCrossService.add(priceSchedule);
        } else {
            result = priceScheduleService.savePriceSchedule(priceSchedule);
        }
        return result;
    }

    public Map<String, Object> updatePriceSchedule(PriceSchedule priceSchedule) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = priceScheduleCrossService.update(priceSchedule);
        } else {
            result = priceScheduleService.updatePriceSchedule(priceSchedule);
        }
        return result;
    }

    public Map<String, Object> loadPriceSchedules() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = priceScheduleCrossService.fetch();
        } else {
            result = priceScheduleService.loadAllPriceSchedules();
        }
        return result;
    }

    /**
     * Returns the local schedules whatever the mode, unlike loadPriceSchedules, which follows the
     * server setting.
     */
    public List<PriceSchedule> listPriceSchedules() {
        return priceScheduleService.listPriceSchedules();
    }

}
