package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type for a list of orders.
final class OrderListToken4 extends TypeToken<List<Order>> {
}
