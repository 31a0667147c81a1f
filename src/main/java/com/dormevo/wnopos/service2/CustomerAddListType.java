/*
 * Gives Gson the full List<Customer> type, through getType(), so addCustomer replies parse into
 * customers.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerAddListType extends TypeToken<List<Customer>> {
    final CustomerService service;

    CustomerAddListType(CustomerService service) {
        this.service = service;
    }
}
