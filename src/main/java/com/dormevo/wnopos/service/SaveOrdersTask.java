/*
 * Passes the orders list, the wait time and the openFrom and openTo strings unchanged to
 * orderDao.saveOrders, then puts status "1" into the result map. OrderQueryService.saveOrders runs
 * it in a transaction, so the status is set only if saveOrders returns without throwing.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SaveOrdersTask implements TransactionBody {
    final OrderQueryService owner; final List orders;
    final int waitTime;
    final String openFrom; final String openTo;
    final Map R;

    SaveOrdersTask(OrderQueryService oq, List orders, int waitTime, String openFrom, String openTo,
                          Map rsltDetails) {
        this.owner = oq;
        this.orders = orders;
        this.waitTime = waitTime;
        this.openFrom = openFrom;
        this.openTo = openTo;
        this.R = rsltDetails;
    }
    @Override
    public final void execute() {
        owner.orderDao.saveOrders(this.orders, this.waitTime, this.openFrom, this.openTo);
        this.R.put("serviceStatus", "1");
    }
}
