/*
 * Carries the List<Customer> type past erasure; fetchDeliveries uses it, so deliveries parse as
 * Customer objects.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DeliveryCustomerListType extends TypeToken<List<Customer>> {
    final DeliveryService service;

    DeliveryCustomerListType(DeliveryService service) {
        this.service = service;
    }
}
