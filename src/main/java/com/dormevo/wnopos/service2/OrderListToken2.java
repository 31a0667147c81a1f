/*
 * Supplies List<Order> to Gson when cookOrderItems parses its reply, and stores the
 * KitchenOrderService it was built with.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OrderListToken2 extends TypeToken<List<Order>> {
    final KitchenOrderService kitchenOrderService;

    OrderListToken2(KitchenOrderService kitchenOrderService) {
        this.kitchenOrderService = kitchenOrderService;
    }
}
