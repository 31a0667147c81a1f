/*
 * Reads price schedules through priceScheduleDao.getEnabled for loadAllPriceSchedules and stores
 * them, with serviceStatus "1", in the map that method returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class AllPriceSchedulesTask implements TransactionBody {

    final PriceScheduleController controller;

    private final Map result;

    AllPriceSchedulesTask(PriceScheduleController controller,
            Map result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public void execute() {
        // getEnabled is used here as well, so this list matches listPriceSchedules and the lists
        // returned after save, update and delete.
        List<PriceSchedule> priceScheduleList = controller.priceScheduleDao.getEnabled();
        result.put("serviceStatus", "1");
        result.put("serviceData", priceScheduleList);
    }

}
