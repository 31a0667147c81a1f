/*
 * Supplies List<Order> to Gson when uncookOrderItems parses its reply, and holds the
 * KitchenOrderService passed to it.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OrderListToken3 extends TypeToken<List<Order>> {
    final KitchenOrderService kitchenOrderService;

    OrderListToken3(KitchenOrderService kitchenOrderService) {
        this.kitchenOrderService = kitchenOrderService;
    }
}
