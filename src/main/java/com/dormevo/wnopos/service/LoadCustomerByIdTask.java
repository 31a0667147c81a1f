/*
 * Looks up one customer by the id stored in num and puts status "1", plus the lookup result under
 * "serviceData", into the caller's map whether or not a customer was found.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class LoadCustomerByIdTask implements TransactionBody {
    final CustomerManager owner;
    final long num; final Map R;

    LoadCustomerByIdTask(CustomerManager cm, long r, Map rsltDetails) {
        this.owner = cm; this.num = r; this.R = rsltDetails;
    }

    @Override
    public final void execute() {
        Customer customer = owner.customerDao.getCustomerById(this.num);
        this.R.put("serviceStatus", "1");
        this.R.put("serviceData", customer);
    }
}
