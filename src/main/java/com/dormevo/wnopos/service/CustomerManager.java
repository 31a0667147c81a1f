/*
 * Customer service facade: each public method makes a new result map, wraps it with its arguments
 * in a task object, runs the task and returns the map. Update, batch add, remove and delete-all go
 * through daoFactory.runInTransaction; single add, list and find call execute on the calling
 * thread. Tasks reach the DAOs through the package-private customerDao and orderDao fields.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CustomerManager {
    CustomerDao customerDao;
    OrderDao orderDao;
    private DaoFactory daoFactory = new DaoFactory();

    public CustomerManager() {
        // daoFactory is already set here because field initializers run before the constructor
        // body.
        customerDao = daoFactory.getCustomerDao();
        orderDao = daoFactory.getOrderDao();
    }

    public final Map<String, Object> updateCustomer(final Customer cust) {
        final Map<String, Object> result = new HashMap<>();
        // The update goes through runInTransaction here; the single add call below runs its task
        // directly.
        daoFactory.runInTransaction(new CustomerUpdateTask(this, cust, result));
        return result;
    }


    public final Map<String, Object> addCustomer(final Customer cust) {
        final Map<String, Object> result = new HashMap<>();
        new CustomerAddTask(this, cust, result).execute();
        return result;
    }



    public final Map<String, Object> addCustomers(final List<Customer> customers) {
        final Map<String, Object> result = new HashMap<>();
        daoFactory.runInTransaction(new CustomerBatchAddTask(this, customers, result));
        return result;
    }


    public final Map<String, Object> removeCustomer(final int customerId) {
        final Map<String, Object> result = new HashMap<>();
        // Removal is delegated to StatusUpdateTask with the id; what it changes is decided there,
        // not in this class.
        daoFactory.runInTransaction(new StatusUpdateTask(this, customerId, result));
        return result;
    }

    public final Map<String, Object> deleteAllCustomers() {
        final Map<String, Object> result = new HashMap<>();
        // ResetStatusTask gets only this manager and the map, no id.
        daoFactory.runInTransaction(new ResetStatusTask(this, result));
        return result;
    }


    public final Map<String, Object>  loadCustomers() {
        final Map<String, Object> result = new HashMap<>();
        new LoadCustomerListTask(this, result).execute();
        return result;
    }


    public final Map<String, Object>  findCustomer(final long id) {
        final Map<String, Object> result = new HashMap<>();
        // The id is a long here, while removeCustomer takes an int.
        new LoadCustomerByIdTask(this, id, result).execute();
        return result;
    }

}
