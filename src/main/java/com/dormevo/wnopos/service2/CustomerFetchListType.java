/*
 * Carries the List<Customer> type past erasure so Gson can parse the fetchCustomers reply into
 * customers.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerFetchListType extends TypeToken<List<Customer>> {
    final CustomerService service;

    CustomerFetchListType(CustomerService service) {
        this.service = service;
    }
}
