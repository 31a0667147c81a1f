/*
 * Puts every customer from the CustomerManager's customer DAO under "serviceData", with status
 * "1", into the result map that the caller supplied and later returns.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class LoadCustomerListTask implements TransactionBody {
    final CustomerManager owner; final Map R;
    LoadCustomerListTask(CustomerManager cm, Map r) {
        this.owner = cm; this.R = r;
    }

    @Override
    public final void execute() {
        List<Customer> list = owner.customerDao.getAllCustomers();
        this.R.put("serviceStatus", "1");
        this.R.put("serviceData", list);
    }
}
