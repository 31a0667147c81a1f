package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.OrderItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type for a list of order items.
final class HoldOrderItemListToken extends TypeToken<List<OrderItem>> {
}
