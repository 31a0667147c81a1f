/*
 * Gives Gson the type List<Order> for fetchKitchenOrders; the KitchenOrderService passed in is
 * kept in a field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OrderListToken extends TypeToken<List<Order>> {
    final KitchenOrderService kitchenOrderService;

    OrderListToken(KitchenOrderService kitchenOrderService) {
        this.kitchenOrderService = kitchenOrderService;
    }
}
