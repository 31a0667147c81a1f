/*
 * Deletes a price schedule by id and returns the list from getEnabled; deletePriceSchedule runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class PriceScheduleByIdTask implements TransactionBody {

    final PriceScheduleController controller;

    private final long id;

    final Map result;

    PriceScheduleByIdTask(PriceScheduleController controller, long id,
            Map result) {
        this.controller = controller;
        this.id = id;
        this.result = result;
    }

    @Override
    public void execute() {
        // The delete happens first, so the list read next already reflects it. The long id is
        // passed on without any check.
        controller.priceScheduleDao.delete(id);
        List<PriceSchedule> priceScheduleList = controller.priceScheduleDao.getEnabled();
        result.put("serviceData", priceScheduleList);
        result.put("serviceStatus", "1");
    }

}
