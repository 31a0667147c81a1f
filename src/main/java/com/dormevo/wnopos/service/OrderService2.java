/*
 * Serves hold orders. Each public method makes a fresh HashMap, hands it to a task that reads
 * holdOrderDao, and returns it holding "serviceStatus" and, for reads, "serviceData". saveOrder
 * and deleteOrder go through runInTransaction; getOrderMap and loadOrderItems call execute
 * directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.HoldOrderDao;

import java.util.HashMap;
import java.util.Map;

public final class OrderService2 {
    /**
     * Package-private so the hold-order tasks in this package can reach it; set in the constructor
     * from the same DaoFactory.
     */
    HoldOrderDao holdOrderDao;
    private CategoryDao categoryDao;
    private DaoFactory daoFactory;

    public OrderService2() {
        daoFactory = new DaoFactory();
        categoryDao = daoFactory.getCategoryDao();
        holdOrderDao = daoFactory.getHoldOrderDao();
    }

    public final Map<String, Object> getOrderMap() {
        HashMap<String, Object> hashmap = new HashMap<>();
        DaoFactory daofactory = daoFactory;
        (new OrderSummaryTask(this, hashmap)).execute();
        return hashmap;
    }

    public final Map<String, Object> saveOrder(Order order) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new OrderAddTask(this, order, hashmap));
        return hashmap;
    }

    public final Map<String, Object> deleteOrder(long l) {
        HashMap<String, Object> hashmap = new HashMap<>();
        daoFactory.runInTransaction(new OrderDeleteByIdTask(this, l, hashmap));
        return hashmap;
    }

    /**
     * l is the id of the hold order whose items are returned.
     */
    public final Map<String, Object> loadOrderItems(long l) {
        HashMap<String, Object> hashmap = new HashMap<>();
        DaoFactory daofactory = daoFactory;
        (new OrderItemsByIdTask(this, l, hashmap)).execute();
        return hashmap;
    }
}
