/*
 * Carries the List<Order> type past erasure so Gson can parse fetchDeliveryOrders replies into
 * orders.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class DeliveryOrderListType extends TypeToken<List<Order>> {
    final DeliveryService service;

    DeliveryOrderListType(DeliveryService service) {
        this.service = service;
    }
}
