/*
 * Backs updatePriceSchedule: stores the changed schedule through priceScheduleDao.update, then
 * rereads the schedules with getEnabled.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class DeletePriceScheduleTask implements TransactionBody {

    final PriceScheduleController controller;

    private final PriceSchedule ps;

    private final Map result;

    DeletePriceScheduleTask(PriceScheduleController controller,
            PriceSchedule ps, Map result) {
        this.controller = controller;
        this.ps = ps;
        this.result = result;
    }

    @Override
    public void execute() {
        // The update runs before getEnabled, so the list reread in the same task sees the change.
        // The order in which the two keys go into the HashMap does not matter.
        controller.priceScheduleDao.update(ps);
        List<PriceSchedule> priceScheduleList = controller.priceScheduleDao.getEnabled();
        result.put("serviceData", priceScheduleList);
        result.put("serviceStatus", "1");
    }

}
