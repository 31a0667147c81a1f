package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashInOut;

import java.util.List;
import java.util.Map;

final class CashInOutListTask implements com.dormevo.wnopos.database.TransactionBody {
    final CashInOutController controller;
    final CashInOut cashInOut;
    final Map result;

    @Override
    public final void execute() {
        // Updates first, then lists by the entry's closeOutId, so the list holds the close-out's
        // entries as they stand after the change.
        controller.cashInOutDao.update(cashInOut);
        List<CashInOut> arraylist = controller.cashInOutDao.getByCloseOutId(cashInOut.getCloseOutId());
        result.put("serviceData", arraylist);
        result.put("serviceStatus", "1");
    }

    CashInOutListTask(CashInOutController cashinoutcontroller, CashInOut cashinout, Map map) {
        controller = cashinoutcontroller;
        cashInOut = cashinout;
        result = map;
    }
}
