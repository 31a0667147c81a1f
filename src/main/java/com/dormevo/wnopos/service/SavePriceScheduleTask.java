/*
 * Inserts a new price schedule and returns the getEnabled list read afterwards; savePriceSchedule
 * runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SavePriceScheduleTask implements TransactionBody {

    final PriceScheduleController controller;

    private final PriceSchedule ps;
    private final Map result;

    SavePriceScheduleTask(PriceScheduleController controller,
            PriceSchedule ps, Map result) {
        this.controller = controller;
        this.ps = ps;
        this.result = result;
    }

    @Override
    public void execute() {
        // The insert comes before the reread, so the list in serviceData is read after the new row
        // is written. Whether that row is included depends on what getEnabled selects.
        controller.priceScheduleDao.insert(ps);
        List<PriceSchedule> priceScheduleList = controller.priceScheduleDao.getEnabled();
        result.put("serviceData", priceScheduleList);
        result.put("serviceStatus", "1");
    }

}
