/*
 * Puts every customer from the owner's customer DAO under "serviceData", with status "1", into the
 * shared result map; OrderQueryService.loadCustomers runs it directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class LoadCustomerListForOrdersTask implements TransactionBody {
    final OrderQueryService owner; final Map R;
    LoadCustomerListForOrdersTask(OrderQueryService oq, Map r) {
        this.owner = oq; this.R = r;
    }
    @Override
    public final void execute() {
        List<Customer> list = owner.customerDao.getAllCustomers();
        this.R.put("serviceStatus", "1");
        this.R.put("serviceData", list);
    }
}
