package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

/**
 * Deletes the close-out of the given id through the close-out DAO, then sets status "1" in result.
 */
final class LoadCustomerTask implements TransactionBody {

    final CashCloseOutService service;
    final long id;
    final Map result;

    LoadCustomerTask(CashCloseOutService service, long id, Map result) {
        this.service = service;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        service.cashCloseOutDao.delete(id);
        result.put("serviceStatus", "1");
    }
}
