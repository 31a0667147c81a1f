/*
 * Captures List<Order> as a Gson type for decoding OrderService's fetched order lists.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class OrderListType extends TypeToken<List<Order>> {
	OrderListType(OrderService remoteOrderService) {
	}
}
