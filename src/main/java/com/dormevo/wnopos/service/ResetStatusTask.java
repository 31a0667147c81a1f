/*
 * Deletes all customers only when orderDao.isInUse() returns false, and then sets status "1".
 * Otherwise nothing is deleted and status is "25", so callers tell the two outcomes apart by that
 * code.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class ResetStatusTask implements TransactionBody {
    final CustomerManager owner; final Map R;
    ResetStatusTask (CustomerManager cm, Map r) {
        owner = cm; R = r;
    }

    @Override
    public final void execute() {
        if(owner.orderDao.isInUse()) {
            this.R.put("serviceStatus", "25");
        } else {
            owner.customerDao.deleteAllCustomers();
            this.R.put("serviceStatus", "1");
        }

    }
}
