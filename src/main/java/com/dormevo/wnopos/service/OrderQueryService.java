/*
 * Order-screen service: each method creates a new result map, runs a task that fills it using this
 * service's customer and order DAOs, and returns the map. The two load methods call execute
 * directly, while saveOrders runs its task inside a database transaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Service object for orders.
 */
public final class OrderQueryService {
    /**
     * Declared before the DAO fields, which are initialized from it in declaration order.
     */
    private DaoFactory daoManager = new DaoFactory();

    CustomerDao customerDao = daoManager.getCustomerDao();
    OrderDao orderDao = daoManager.getOrderDao();


    public Map<String, Object> loadCustomers() {
        Map result = new HashMap();
        new LoadCustomerListForOrdersTask(this, result).execute();
        return result;
    }

    public Map<String, Object> loadOrders(int status) {
        Map result = new HashMap();
        new LoadOrdersTask(this, status, result).execute();
        return result;
    }

    public Map<String, Object> saveOrders(List<Order> orders, int waitTime, String openFrom, String openTo) {
        Map result = new HashMap();
        daoManager.runInTransaction(new SaveOrdersTask(this, orders, waitTime, openFrom, openTo, result));
        return result;
    }

}
