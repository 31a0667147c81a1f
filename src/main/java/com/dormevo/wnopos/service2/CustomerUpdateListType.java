/*
 * Carries the List<Customer> type past erasure so Gson can parse the updateCustomer reply into
 * customers.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerUpdateListType extends TypeToken<List<Customer>> {
    final CustomerService service;

    CustomerUpdateListType(CustomerService service) {
        this.service = service;
    }
}
