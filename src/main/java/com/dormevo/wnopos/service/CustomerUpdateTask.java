/*
 * Updates one customer through the manager's DAO and sets "serviceStatus" to "1";
 * CustomerManager.updateCustomer submits it to runInTransaction, and no refreshed list is
 * returned.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CustomerUpdateTask implements TransactionBody {
    final CustomerManager manager;
    final Customer customer;
    final Map result;

    CustomerUpdateTask(CustomerManager customerManager, Customer customer, Map map) {
        manager = customerManager;
        this.customer = customer;
        result = map;
    }

    @Override
    public final void execute() {
        manager.customerDao.updateCustomer(customer);
        result.put("serviceStatus", "1");
    }
}
