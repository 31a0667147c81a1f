/*
 * Carries the List<Customer> type past erasure so Gson can parse the addCustomers reply into
 * customers.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerAddAllListType extends TypeToken<List<Customer>> {
    final CustomerService service;

    CustomerAddAllListType(CustomerService service) {
        this.service = service;
    }
}
