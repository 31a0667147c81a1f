/*
 * Loads the currently open cash close-out, attaches its cash in/out records, and returns it as
 * "serviceData" with status "1" in the caller's result map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CashCloseOutTask3 implements TransactionBody {
    final CashCloseOutService service;
    final Map result;

    CashCloseOutTask3(CashCloseOutService service, Map result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void execute() {
        CashCloseOut cashCloseOut = service.cashCloseOutDao.getOpenCloseOut();
        // The report lookup uses the id of the close-out just fetched, so getOpenCloseOut must
        // return a non-null object or this line throws.
        cashCloseOut.setCashInOutList(service.cashReportDao.getByCloseOutId(cashCloseOut.getId()));
        this.result.put("serviceStatus", "1");
        this.result.put("serviceData", cashCloseOut);
    }
}
