/*
 * Calls the order DAO's markReceiptPrinted with the given id and sets status "1";
 * LocalDiscountDao.markReceiptPrinted hands this task to runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class DeleteOrderTask implements TransactionBody {

    final LocalDiscountDao localDiscountDao;
    final long id;
    final Map result;

    DeleteOrderTask(LocalDiscountDao localDiscountDao, long id, Map result) {
        this.localDiscountDao = localDiscountDao;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        localDiscountDao.orderDao.markReceiptPrinted(id);
        // Status "1" is set whenever the DAO call returns without throwing.
        result.put("serviceStatus", "1");
    }
}
