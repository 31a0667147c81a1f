/*
 * Fetches the CashInOut records for one close-out id through the controller's DAO and writes them
 * into the caller's map under "serviceData", with "serviceStatus" set to "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class CashInOutListTask2 implements TransactionBody {
    final CashInOutController manager;
    final long time;
    final Map result;

    CashInOutListTask2(CashInOutController cashInOutController, long time, Map map) {
        manager = cashInOutController;
        this.time = time;
        result = map;
    }

    @Override
    public final void execute() {
        // The field named time is passed as the close-out id; if this call throws, the map stays
        // empty.
        List<CashInOut> list = manager.cashInOutDao.getByCloseOutId(time);
        result.put("serviceData", list);
        result.put("serviceStatus", "1");
    }
}
