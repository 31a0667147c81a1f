/*
 * Inserts one customer via the manager's DAO and marks the caller's map with "serviceStatus" "1";
 * unlike the batch task it returns no customer list. CustomerManager.addCustomer calls it
 * directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CustomerAddTask implements TransactionBody {
    final CustomerManager manager;
    final Customer customer;
    final Map result;

    CustomerAddTask(CustomerManager customerManager, Customer customer, Map map) {
        manager = customerManager;
        this.customer = customer;
        result = map;
    }

    @Override
    public final void execute() {
        manager.customerDao.insertCustomer(customer);
        result.put("serviceStatus", "1");
    }
}
