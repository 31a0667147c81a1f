/*
 * Deletes the customer whose id is num only when orderDao.isInUse(num) is false, reporting status
 * "1"; when it is true, nothing is deleted and status "25" is reported.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class StatusUpdateTask implements TransactionBody {
    final CustomerManager owner;
    final int num; final Map R;

    StatusUpdateTask(CustomerManager cm, int r, Map rsltDetails) {
        this.owner = cm; this.num = r; this.R = rsltDetails;
    }

    @Override
    public final void execute() {
        if(owner.orderDao.isInUse(this.num)) {
            this.R.put("serviceStatus", "25");
        } else {
            owner.customerDao.deleteCustomer(this.num);
            this.R.put("serviceStatus", "1");
        }

    }
}
