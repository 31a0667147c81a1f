/*
 * Fetches the orders whose status equals the given int and stores them under "serviceData" with
 * status "1"; the constructor argument named waitTime is the value used as that status.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class LoadOrdersTask implements TransactionBody {
    final OrderQueryService owner;
    final int status; final Map R;

    LoadOrdersTask(OrderQueryService oq, int waitTime, Map rsltDetails) {
        this.owner = oq; this.status = waitTime; this.R = rsltDetails;
    }
    @Override
    public final void execute() {
        List<Order> list = owner.orderDao.getOrdersByStatus(this.status);
        this.R.put("serviceStatus", "1");
        this.R.put("serviceData", list);
    }
}
