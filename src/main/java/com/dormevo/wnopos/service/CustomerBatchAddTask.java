/*
 * Inserts each customer of a list in iteration order, then returns every stored customer under
 * "serviceData" with status "1"; CustomerManager.addCustomers runs it through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CustomerBatchAddTask implements TransactionBody {
    final CustomerManager manager;
    final List customers;
    final Map result;

    CustomerBatchAddTask(CustomerManager customerManager, List<Customer> list, Map map) {
        manager = customerManager;
        customers = list;
        result = map;
    }

    @Override
    public final void execute() {
        // An empty list inserts nothing yet still returns the full list; a null list throws here.
        Iterator iterator = customers.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            // The raw List needs this cast; a non-Customer element throws after earlier elements
            // were inserted.
            Customer customer = (Customer) iterator.next();
            manager.customerDao.insertCustomer(customer);
        } while (true);

        List<Customer> list = manager.customerDao.getAllCustomers();
        result.put("serviceData", list);
        result.put("serviceStatus", "1");
    }
}
