/*
 * Service layer for price schedules. Save, update and delete run tasks through
 * service.runInTransaction and return a map holding the getEnabled list read after the write.
 * listPriceSchedules instead returns the shared priceSchedules field, which PriceScheduleListTask
 * assigns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.PriceScheduleDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PriceScheduleController {

    private DaoFactory service = new DaoFactory();
    PriceScheduleDao priceScheduleDao;
    /**
     * Holds the last list loaded by listPriceSchedules, and each call replaces it before returning
     * it.
     */
    List<PriceSchedule> priceSchedules;

    public PriceScheduleController() {
        priceScheduleDao = service.getPriceScheduleDao();
    }

    public Map<String, Object> deletePriceSchedule(long id) {
        Map<String, Object> map = new HashMap<String, Object>();
        service.runInTransaction(new PriceScheduleByIdTask(this, id, map));
        return map;
    }

    public Map<String, Object> savePriceSchedule(PriceSchedule ps) {
        Map<String, Object> map = new HashMap<String, Object>();
        service.runInTransaction(new SavePriceScheduleTask(this, ps, map));
        return map;
    }

    public Map<String, Object> updatePriceSchedule(PriceSchedule ps) {
        Map<String, Object> map = new HashMap<String, Object>();
        // An update uses DeletePriceScheduleTask, which calls priceScheduleDao.update on the
        // schedule.
        service.runInTransaction(new DeletePriceScheduleTask(this, ps, map));
        return map;
    }

    /**
     * Returns only getEnabled schedules, as listPriceSchedules does. Neither one uses
     * runInTransaction.
     */
    public Map<String, Object> loadAllPriceSchedules() {
        Map<String, Object> map = new HashMap<String, Object>();
        new AllPriceSchedulesTask(this, map).execute();
        return map;
    }

    public List<PriceSchedule> listPriceSchedules() {
        new PriceScheduleListTask(this).execute();
        return priceSchedules;
    }
}
