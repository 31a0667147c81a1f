/*
 * A transaction body that fetches one table's orders through the DAO holder's orderDao and writes
 * the status and the list into the map the caller passed in, which is how the outcome leaves
 * execute().
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class LoadTableOrdersTask implements TransactionBody {

    final LocalCategoryDao localCategoryDao;
    final long id;
    final Map result;

    LoadTableOrdersTask(LocalCategoryDao localCategoryDao, long id, Map result) {
        this.localCategoryDao = localCategoryDao;
        this.id = id;
        this.result = result;
    }

    @Override
    public final void execute() {
        // id is the table id from loadOrders. Status "1" is set without checking the returned
        // list.
        List<Order> orders = localCategoryDao.orderDao.queryOrders(id);
        result.put("serviceStatus", "1");
        result.put("serviceData", orders);


    }
}
